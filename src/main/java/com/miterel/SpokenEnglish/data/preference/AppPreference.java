/*
 * Wraps one SharedPreferences file, named by PrefKey.APP_PREF_NAME and opened in private mode,
 * behind a lazily created process-wide instance. Every setter writes through one shared editor and
 * commits at once. The getters fall back to null for strings, -1 for integers, or the caller's
 * default for booleans.
 */
package com.miterel.SpokenEnglish.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static Context mContext;
    private static AppPreference appPreference;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public static AppPreference getInstance(Context context) {

        // Only the context from the first call is kept; later calls return the same instance and
        // ignore their argument.
        if (appPreference == null) {
            mContext = context;
            appPreference = new AppPreference();
        }

        return appPreference;
    }

    private AppPreference() {
        // The constructor reads the static mContext, so getInstance must assign it before calling
        // this constructor.
        sharedPreferences = mContext.getSharedPreferences(PrefKey.APP_PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read straight after this call sees
        // the new value.
        editor.commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void setInteger(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInteger(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return sharedPreferences.getInt(key, -1);
    }
}
