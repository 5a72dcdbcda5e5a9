/*
 * Shows the user's current point balance, fetched from the server each time the screen is created.
 * syncPoint shows a progress dialog and sends a RequestPoint; on the response it dismisses the
 * dialog and writes the result into scoreView. A button leads to the screen for earning more
 * points.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.api.helpers.RequestPoint;
import com.miterel.SpokenEnglish.dialog.MyProgressDialog;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.utility.ActivityUtils;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

public class MyPointActivity extends BaseActivity {
    private Activity mActivity;
    private Context mContext;

    private TextView scoreView;
    private Button getCoinsButton;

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
    }

    private void initViews() {
        setContentView(R.layout.activity_my_point);
        initToolbar();
        enableBackButton();

        scoreView = findViewById(R.id.scoreView);
        getCoinsButton = findViewById(R.id.getCoinsButton);
    }

    private void initFunctionality() {
        syncPoint();
        AnalyticsUtils.getInstance(mContext).trackEvent(MyPointActivity.class.getSimpleName());
    }

    private void syncPoint() {
        // The dialog covers the screen until the response callback dismisses it.
        MyProgressDialog.getInstance().show(mActivity,null);

        RequestPoint request = new RequestPoint(mContext);
        // buildParams runs before the listener is set and before execute sends the request.
        request.buildParams();
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object result) {
                MyProgressDialog.getInstance().dismiss();

                // On a null result the dialog still closes, but scoreView keeps its layout text.
                if (result != null) {
                    // String.valueOf prints whatever object the request returned, so the balance
                    // appears exactly as delivered.
                    scoreView.setText(String.valueOf(result));
                }
            }
        });
        request.execute();
    }

    private void initListeners() {
        getCoinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.getInstance().invokeActivity(mActivity, EarnPointActivity.class, true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
