/*
 * Uploads one exam result for the stored user to the insert-score endpoint, sending lesson id,
 * exam date and score with the user id and API key. The reply is only logged and object is never
 * assigned. The listener therefore always receives null and learns only that the request
 * completed.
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

public class RequestSyncScore extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestSyncScore(Context mContext) {
        super(mContext, HttpParams.getSyncInsertScoreApi());
        this.mContext = mContext;
        // Read once at construction, so a user id stored later is not picked up by this instance.
        this.userId = AppPreference.getInstance(mContext).getString(PrefKey.USER_ID);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Each argument goes into the request as given, with no validation or formatting here.
     */
    public void buildParams(String lessonId, String examDate, String score) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        params.put("userId", userId);
        params.put("lessonId", lessonId);
        params.put("examDate", examDate);
        params.put("score", score);
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("Response", "RequestSyncScore: " + response);

    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
