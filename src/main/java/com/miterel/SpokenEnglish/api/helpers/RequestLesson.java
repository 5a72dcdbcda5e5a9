/*
 * Fetches lessons from the lesson endpoint, sending only the API key, and hands the list that
 * LessonParser builds to a listener. onBackgroundTask stores the parsed result in object, and
 * onTaskComplete forwards whatever object holds. The listener therefore gets null if parsing has
 * not run first.
 */
package com.miterel.SpokenEnglish.api.helpers;

import android.content.Context;
import android.util.Log;

import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.api.parser.LessonParser;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;

import java.util.HashMap;

public class RequestLesson extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;

    public RequestLesson(Context mContext) {
        super(mContext, HttpParams.getLessonApi());
        this.mContext = mContext;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        // The full raw response is written to the error log before parsing.
        Log.e("Response", "RequestLesson: " + response);
        object = new LessonParser().getLectureModels(response);
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
