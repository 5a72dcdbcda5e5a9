/*
 * Asks the points endpoint for the stored user's points and hands what ScoreParser.getPoint
 * returns to a listener. The user id comes from preferences at construction, and buildParams posts
 * it with the API key. onBackgroundTask parses into object, and onTaskComplete forwards object.
 */
package com.miterel.SpokenEnglish.api.helpers;

import android.content.Context;
import android.util.Log;

import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.api.parser.ScoreParser;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;

import java.util.HashMap;

public class RequestPoint extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestPoint(Context mContext) {
        super(mContext, HttpParams.getGetPointApi());
        this.mContext = mContext;
        // Captured once, so a later change to the stored id is not seen by this instance.
        this.userId = AppPreference.getInstance(mContext).getString(PrefKey.USER_ID);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        params.put("userId", userId);
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("Response", "RequestScoreList: " + response);
        object = new ScoreParser().getPoint(response);
    }

    @Override
    public void onTaskComplete() {
        // With no listener set the result is dropped, and a null object reaches the listener if
        // parsing did not run.
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
