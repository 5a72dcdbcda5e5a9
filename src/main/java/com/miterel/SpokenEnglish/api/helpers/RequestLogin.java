/*
 * Sends a user's login details to the login endpoint. When the reply parses to a user with an id,
 * it marks the device as registered and saves the profile. buildParams keeps the model it was
 * given in a field that onBackgroundTask later stores, so buildParams must run before the response
 * arrives. The listener receives the raw response string, not a parsed model.
 */
package com.miterel.SpokenEnglish.api.helpers;

import android.content.Context;
import android.util.Log;

import com.miterel.SpokenEnglish.api.params.HttpParams;
import com.miterel.SpokenEnglish.api.parser.UserParser;
import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.http.BaseHttp;
import com.miterel.SpokenEnglish.http.ResponseListener;
import com.miterel.SpokenEnglish.loginkit.ProfileData;
import com.miterel.SpokenEnglish.model.UserModel;

import java.util.HashMap;

public class RequestLogin extends BaseHttp {
    private Context mContext;
    private ResponseListener responseListener;
    private Object object;
    private UserModel userModel;

    public RequestLogin(Context mContext) {
        super(mContext, HttpParams.getLoginApi());
        this.mContext = mContext;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void buildParams(UserModel userModel) {
        // Kept so onBackgroundTask can save the same profile that was sent.
        this.userModel = userModel;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userModel.getUserId());
        params.put("apiKey", "YOUR_API_KEY");
        params.put("loginType", userModel.getLoginType());
        params.put("phoneNumber", userModel.getPhoneNumber());
        params.put("pushToken", userModel.getPushToken());
        params.put("platform", "android");
        params.put("email", userModel.getEmailId());
        post(params);
    }

    @Override
    public void onBackgroundTask(String response) {
        // Set before parsing so the listener gets the raw text even when the reply carries no
        // user.
        object = response;
        Log.e("Response", "Login: " + response);
        UserModel userModel = new UserParser().getUserData(response);
        if (userModel != null && userModel.getUserId()!= null) {
            AppPreference.getInstance(mContext).setBoolean(PrefKey.USER_REGISTRATION_MARKER, true);
            // Saves the model passed to buildParams; the parsed model only decides whether saving
            // happens.
            ProfileData.storeProfileData(mContext, this.userModel);
        }
    }

    @Override
    public void onTaskComplete() {
        if (responseListener != null)
            responseListener.onResponse(object);

    }
}
