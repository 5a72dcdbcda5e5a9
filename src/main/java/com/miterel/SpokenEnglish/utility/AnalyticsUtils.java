package com.miterel.SpokenEnglish.utility;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.miterel.SpokenEnglish.R;

/**
 * One Google Analytics tracker for the app; trackEvent sends a name as an event.
 */
public class AnalyticsUtils {

    private static AnalyticsUtils analyticsUtils;
    private Tracker tracker;

    public static AnalyticsUtils getInstance(Context context) {
        if (analyticsUtils == null) {
            analyticsUtils = new AnalyticsUtils(context.getApplicationContext());
        }
        return analyticsUtils;
    }

    private AnalyticsUtils(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_tracking_id));
    }

    public void trackEvent(String name) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("screen").setAction(name).build());
    }
}
