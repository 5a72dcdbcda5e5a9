/*
 * Reports one favourite change for the stored user to the sync-favourite endpoint. buildParams
 * sends the content id, content type and flag along with the user id and API key. The response is
 * only logged and object is never assigned. The listener is therefore always called with null and
 * serves only as a completion signal.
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

public class RequestSyncFavourite extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestSyncFavourite(Context mContext) {
        super(mContext, HttpParams.getSyncFavApi());
        this.mContext = mContext;
        // The user id is fixed at construction, so a new instance is needed after the stored id
        // changes.
        this.userId = AppPreference.getInstance(mContext).getString(PrefKey.USER_ID);
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams(String contentId, String contentType, boolean favStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        params.put("userId", userId);
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        // String.valueOf turns the flag into "true" or "false".
        params.put("favStatus", String.valueOf(favStatus));
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        Log.e("Response", "RequestSyncFavourite: " + response);

    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
