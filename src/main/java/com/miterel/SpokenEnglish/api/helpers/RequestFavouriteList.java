/*
 * Posts the stored user's id to the favourites-list endpoint and hands the parsed favourites to a
 * listener. The constructor fixes the endpoint and reads the user id, and buildParams sends the
 * request. onBackgroundTask parses the raw response into the shared object field, and
 * onTaskComplete passes that field on.
 */
package com.miterel.SpokenEnglish.api.helpers;

import android.content.Context;

import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.api.parser.FavouriteParser;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;

import java.util.HashMap;

public class RequestFavouriteList extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private String userId;

    public RequestFavouriteList(Context mContext) {
        super(mContext, HttpParams.getFavListApi());
        this.mContext = mContext;
        // The id is read once here, so a later change to the stored id is not seen by this
        // instance.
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
       object = new FavouriteParser().getFavouriteModels(response);
    }

    @Override
    public void onTaskComplete() {
        // Without a listener the parsed result is dropped.
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
