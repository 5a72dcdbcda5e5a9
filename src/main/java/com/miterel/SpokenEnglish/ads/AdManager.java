package com.miterel.SpokenEnglish.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miterel.SpokenEnglish.R;

/**
 * One instance for the app: requests banner and native ads into the given views, and loads and
 * shows the one interstitial.
 */
public class AdManager {

    private static AdManager adManager;
    private InterstitialAd interstitialAd;

    public static AdManager getAdManager(Context context) {
        if (adManager == null) {
            adManager = new AdManager(context.getApplicationContext());
        }
        return adManager;
    }

    private AdManager(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
    }

    public void showBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showNativeAd(NativeExpressAdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFullscreenAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showFullscreenAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
