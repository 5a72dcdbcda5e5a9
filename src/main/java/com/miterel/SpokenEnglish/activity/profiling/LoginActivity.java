package com.miterel.SpokenEnglish.activity.profiling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.login.widget.LoginButton;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.activity.general.BaseActivity;
import com.miterel.SpokenEnglish.activity.general.MainActivity;
import com.miterel.SpokenEnglish.api.helpers.RequestLogin;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.dialog.MyProgressDialog;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.loginkit.FbRegistrationTool;
import com.miterel.SpokenEnglish.model.UserModel;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

/**
 * Sign-in with Facebook, or skip into guest mode. The Facebook reply arrives as a UserModel, which
 * is registered on the server with the stored push token.
 */
public class LoginActivity extends BaseActivity implements FbRegistrationTool.RegistrationListener {

    private Activity mActivity;
    private Context mContext;

    private FbRegistrationTool fbRegistrationTool;
    private LoginButton facebookLoginButton;
    private Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
        initListeners();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();

        // The SDK is initialised before the layout inflates its login button.
        fbRegistrationTool = new FbRegistrationTool(mActivity);
        fbRegistrationTool.initFacebookRegistration();
    }

    private void initViews() {
        setContentView(R.layout.activity_login);
        initToolbar();
        enableBackButton();

        facebookLoginButton = findViewById(R.id.facebookLoginButton);
        skipButton = findViewById(R.id.skipButton);
    }

    private void initFunctionality() {
        fbRegistrationTool.setValidationListener(this);
        facebookLoginButton.registerCallback(fbRegistrationTool.getCallbackManager(), fbRegistrationTool.validateFacebookLogin());

        AnalyticsUtils.getInstance(mContext).trackEvent(LoginActivity.class.getSimpleName());
    }

    private void initListeners() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreference.getInstance(mContext).setBoolean(PrefKey.USER_SKIP_MARKER, true);
                ActivityUtils.getInstance().invokeActivity(mActivity, MainActivity.class, true);
            }
        });
    }

    @Override
    public void onValidationComplete(UserModel userModel) {
        userModel.setPushToken(AppPreference.getInstance(mContext).getString(PrefKey.PUSH_ID));

        MyProgressDialog.getInstance().show(mActivity, null);
        RequestLogin requestLogin = new RequestLogin(mContext);
        requestLogin.buildParams(userModel);
        requestLogin.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object obj) {
                MyProgressDialog.getInstance().dismiss();

                // RequestLogin sets the marker once the server has registered the user.
                if (AppPreference.getInstance(mContext).getBoolean(PrefKey.USER_REGISTRATION_MARKER, false)) {
                    AppPreference.getInstance(mContext).setBoolean(PrefKey.USER_SKIP_MARKER, false);
                    ActivityUtils.getInstance().invokeActivity(mActivity, MainActivity.class, true);
                } else {
                    Utils.showToast(mContext, getString(R.string.failed));
                }
            }
        });
        requestLogin.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbRegistrationTool.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
