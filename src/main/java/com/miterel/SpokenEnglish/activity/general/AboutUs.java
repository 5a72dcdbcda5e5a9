/*
 * Shows the about screen: it sets up the shared toolbar with an up button, puts a banner ad into
 * the adView slot, fills the version label from the installed package's versionName and logs a
 * screen event. onCreate must run initVars, initViews and initFunctionality in that order, because
 * the last step needs both the application context and the views found in initViews.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;

public class AboutUs extends BaseActivity {

    private Activity mActivity;
    private Context mContext;

    private TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
        initViews();
        initFunctionality();
    }

    private void initVars() {
        mActivity = this;
        mContext = mActivity.getApplicationContext();

    }

    private void initViews() {
        setContentView(R.layout.activity_about_us);
        initToolbar();
        enableBackButton();

        appVersion = findViewById(R.id.appVersion);
    }


    private void initFunctionality() {

        AdManager.getAdManager(mContext).showBannerAd(findViewById(R.id.adView));

        // If the package lookup throws, the stack trace is printed and the version label keeps
        // whatever text the layout gives it, so the screen still opens.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            appVersion.setText(version);
        } catch (Exception ignored) {ignored.printStackTrace();}



        AnalyticsUtils.getInstance(mContext).trackEvent(AboutUs.class.getSimpleName());
    }
}
