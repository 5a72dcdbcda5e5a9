/*
 * Uploads one points entry for the stored user to the sync-point endpoint, sending source, earn
 * date and earned amount as strings alongside the user id and API key. No parsing happens:
 * onBackgroundTask only logs the reply and object is never set. onTaskComplete therefore hands the
 * listener null, which tells it only that the call finished.
 */
package com.miterel.SpokenEnglish.api.helpers;

import android.content.Context;
import android.util.Log;

import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;

import java.util.HashMap;

public class RequestSyncPoint extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestSyncPoint(Context mContext) {
        super(mContext, HttpParams.getSyncPointApi());
        this.mContext = mContext;
        this.userId = AppPreference.getInstance(mContext).getString(PrefKey.USER_ID);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * All three values are passed through unchanged, so callers must format the date and amount as
     * the endpoint expects.
     */
    public void buildParams(String pointSource, String earnDate, String earnedPoint) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        params.put("userId", userId);
        params.put("pointSource", pointSource);
        params.put("earnDate", earnDate);
        params.put("earnedPoint", earnedPoint);
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("Response", "RequestSyncPoint: " + response);

    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
