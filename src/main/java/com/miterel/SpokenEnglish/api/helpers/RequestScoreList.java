/*
 * Fetches the stored user's score history from the score-list endpoint and hands the models built
 * by ScoreParser.getScoresModels to a listener. It uses the same parser as RequestPoint but calls
 * its list method. Construction reads the user id, and buildParams posts it. onBackgroundTask
 * parses into object, and onTaskComplete forwards object.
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

public class RequestScoreList extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestScoreList(Context mContext) {
        super(mContext, HttpParams.getScoreListApi());
        this.mContext = mContext;
        // Read once; nothing here checks it for null before it goes into the request parameters.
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
        // The raw response is logged before parsing.
        Log.e("Response", "RequestScoreList: " + response);
        object = new ScoreParser().getScoresModels(response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
