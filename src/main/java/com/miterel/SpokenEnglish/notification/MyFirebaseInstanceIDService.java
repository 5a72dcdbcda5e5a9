/*
 * Stores the device's current Firebase Instance ID push token in app preferences under the PUSH_ID
 * key whenever Firebase reports a new token, and logs it.
 */
package com.miterel.SpokenEnglish.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    public static final String TOPIC_GLOBAL = "global";

    /**
     * Registering device pushId token to shared preference
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Overwrites the earlier stored token, so readers of PUSH_ID get the newest one.
        AppPreference.getInstance(getApplicationContext()).setString(PrefKey.PUSH_ID, refreshedToken);

        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }
}
