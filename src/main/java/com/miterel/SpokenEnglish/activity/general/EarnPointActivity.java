/*
 * Lets the user earn points once per day in two ways: a check-in button and watching a fullscreen
 * ad. Each path compares the stored last date with today's string from Utils.getDateOnly and
 * treats a missing value as never done. A check-in saves the date at once and syncs points. The
 * video path saves the date and syncs only when the ad is closed after at least
 * AppConstants.DURATION seconds. syncPoint sends the award to the server through RequestSyncPoint
 * behind a progress dialog. onResume preloads the fullscreen ad so it is ready when the button is
 * tapped.
 */
package com.miterel.SpokenEnglish.activity.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.ads.AdManager;
import com.miterel.SpokenEnglish.api.helpers.RequestSyncPoint;
import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.dialog.MyProgressDialog;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.utility.AnalyticsUtils;
import com.miterel.SpokenEnglish.utility.Utils;

public class EarnPointActivity extends BaseActivity {

    private Activity mActivity;
    private Context mContext;
    private LinearLayout checkInButton, showVideoButton;
    /**
     * Wall-clock milliseconds at which the ad was shown; onAdClosed subtracts it to measure
     * viewing time.
     */
    long tStart;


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
        setContentView(R.layout.activity_earn_point);
        initToolbar();
        enableBackButton();

        checkInButton = findViewById(R.id.checkInButton);
        showVideoButton = findViewById(R.id.showVideoButton);


    }


    private void initFunctionality() {

        AnalyticsUtils.getInstance(mContext).trackEvent(EarnPointActivity.class.getSimpleName());
    }

    private void initListeners() {

        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailyCheckIn();
            }
        });

        showVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailyVideoAd();
            }
        });
    }

    /**
     * No date is written here, so a viewing that ends too early leaves the user free to try again
     * the same day. For example, if the stored date equals today's string, only the alreadyChecked
     * snackbar appears and no ad is shown.
     */
    private void dailyVideoAd() {
        String lastDate = AppPreference.getInstance(mContext).getString(PrefKey.LAST_VIDEO_AD_DATE);
        String currentDate = Utils.getDateOnly();

        if(lastDate == null) {
            Snackbar.make(checkInButton, getString(R.string.checkingIn), Snackbar.LENGTH_SHORT).show();
            loadVideoAd();

        } else if(!currentDate.equals(lastDate)) {
            Snackbar.make(checkInButton, getString(R.string.checkingIn), Snackbar.LENGTH_SHORT).show();
            loadVideoAd();
        } else {
            Snackbar.make(checkInButton, getString(R.string.alreadyChecked), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void loadVideoAd() {
        Utils.showToast(mContext, getString(R.string.keepScreen));
        AdManager.getAdManager(mContext).showFullscreenAd();
        tStart = System.currentTimeMillis();

        // The listener is set on the shared interstitial each time this runs, replacing any
        // earlier one.
        AdManager.getAdManager(mContext).getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // points are only given if the ad stayed open for at least 30 seconds
                double tTime = (double)(System.currentTimeMillis() - tStart)/1000;
                // The elapsed time is in seconds as a double: closing 45000 ms after tStart gives
                // 45.0, which is then compared with AppConstants.DURATION. A shorter view saves no
                // date and awards no points.
                if(tTime >= AppConstants.DURATION) {
                    AppPreference.getInstance(mContext).setString(PrefKey.LAST_VIDEO_AD_DATE, Utils.getDateOnly());
                    syncPoint(AppConstants.ADDED_POINT);
                }
            }
        });

    }

    /**
     * The date is saved before the sync request is sent, so a second tap on the same day shows
     * alreadyChecked whatever the request's outcome.
     */
    private void dailyCheckIn() {
        String lastDate = AppPreference.getInstance(mContext).getString(PrefKey.LAST_CHECK_DATE);
        String currentDate = Utils.getDateOnly();

        if(lastDate == null) {
            AppPreference.getInstance(mContext).setString(PrefKey.LAST_CHECK_DATE, currentDate);
            Snackbar.make(checkInButton, getString(R.string.checkingIn), Snackbar.LENGTH_SHORT).show();
            syncPoint(AppConstants.ADDED_POINT);

        } else if(!currentDate.equals(lastDate)) {
            AppPreference.getInstance(mContext).setString(PrefKey.LAST_CHECK_DATE, currentDate);
            Snackbar.make(checkInButton, getString(R.string.checkingIn), Snackbar.LENGTH_SHORT).show();
            syncPoint(AppConstants.ADDED_POINT);
        } else {
            Snackbar.make(checkInButton, getString(R.string.alreadyChecked), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * score is final so the response callback can put it in the snackbar; the progress dialog
     * shown here is dismissed in onResponse.
     */
    private void syncPoint(final int score) {
        MyProgressDialog.getInstance().show(mActivity, null);
        RequestSyncPoint requestSyncPoint = new RequestSyncPoint(mContext);
        // Parameters are the earned-point source constant, the formatted current date and the
        // score as text.
        requestSyncPoint.buildParams(AppConstants.POINT_SOURCE_EARNED, Utils.getFormattedDate(), String.valueOf(score));
        requestSyncPoint.setResponseListener(new ResponseListener() {
            @Override
            public void onResponse(Object data) {
                MyProgressDialog.getInstance().dismiss();
                Snackbar.make(checkInButton, "You have earned "+score+ " point", Snackbar.LENGTH_SHORT).show();
            }
        });
        requestSyncPoint.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getAdManager(mContext).loadFullscreenAd();
    }

    /**
     * Same home handling as the base class: the up arrow finishes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
