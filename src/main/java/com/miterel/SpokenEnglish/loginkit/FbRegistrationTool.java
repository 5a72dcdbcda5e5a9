/*
 * Runs a Facebook login and turns its result into a UserModel. After construction,
 * initFacebookRegistration must run so that getCallbackManager has a manager to give the login
 * flow. validateFacebookLogin records the login type and returns the callback that, on success,
 * sends an asynchronous Graph "me" request for email, id and name. The Graph response builds the
 * profile photo URL and a UserModel, which goes to the listener set with setValidationListener.
 * Cancellation and errors only show a toast.
 */
package com.miterel.SpokenEnglish.loginkit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.miterel.SpokenEnglish.R;
import com.miterel.SpokenEnglish.model.UserModel;
import com.miterel.SpokenEnglish.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FbRegistrationTool {
    private Context mContext;
    private Activity mActivity;
    private WeakReference<Activity> mWeakActivityReference;
    private String facebookProfilePhoto = null;
    /**
     * Width and height in pixels; it is inserted twice into PhotoURI.
     */
    private static final String PictureSize = "400";
    /**
     * The #uid# placeholder is replaced with the user id once the Graph response arrives.
     */
    private static final String GraphURI = "https://graph.facebook.com/#uid#";
    private static final String PhotoURI = "/picture?width=" + PictureSize + "&height=" + PictureSize;
    private String loginType;
    private static String FIELDS = "fields";
    private static String ACCESS_TOKEN = "access_token";
    private static String USER_ID = "id";
    private static String USER_NAME = "name";
    private static String USER_EMAIL = "email";
    private CallbackManager callbackManager;
    private final String EMPTY_STRING = "";

    private static final String DEFAULT_COUNTRY_ALPHA = "BD";
    private static final String ID_HASH = "#uid#";

    public static final int LOGIN_ACTIVITY_REQUEST_CODE = 99;

    public interface RegistrationListener {
        void onValidationComplete(UserModel userModel);
    }

    private RegistrationListener mRegistrationListener;

    /**
     * Keeps the application context for toasts and resources, so showing them does not depend on
     * the activity.
     */
    public FbRegistrationTool(Activity activity) {
        mContext = activity.getApplicationContext();
        mWeakActivityReference = new WeakReference<>(activity);
        mActivity = mWeakActivityReference.get();
    }

    public void setValidationListener(RegistrationListener registrationListener) {
        mRegistrationListener = registrationListener;
    }

    /**
     * Must run before getCallbackManager, which otherwise returns null. Each call creates a new
     * CallbackManager and replaces the previous one.
     */
    public void initFacebookRegistration() {
        FacebookSdk.sdkInitialize(mContext);
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Sets loginType as a side effect, so it must be called before a Graph response is handled.
     * The returned callback only reads the token string and passes it on.
     */
    public FacebookCallback<LoginResult> validateFacebookLogin() {
        loginType = RegType.REG_TYPE_FB;
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accessToken = loginResult.getAccessToken().getToken();
                getFbConnectUserDetails(accessToken);
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, mContext.getResources().getString(R.string.login_cancelled));
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.showToast(mContext, mContext.getResources().getString(R.string.failed));
            }
        };
    }

    /**
     * Does nothing when the token is null. Otherwise the request runs asynchronously, and the
     * listener is invoked later from its completion callback, not from this method.
     */
    private void getFbConnectUserDetails(String accessToken) {
        if (accessToken != null) {
            GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                    // If jsonObject is null or lacks email, id or name, the exception is caught,
                    // the listener is not called and the failure is shown.
                    try {
                        // Concatenation gives the graph host followed by
                        // "#uid#/picture?width=400&height=400". Replacing the placeholder with id
                        // 123 yields ".../123/picture?width=400&height=400", kept in the field for
                        // getFacebookProfilePicture.
                        facebookProfilePhoto = GraphURI + PhotoURI;
                        facebookProfilePhoto = facebookProfilePhoto.replaceAll(ID_HASH, jsonObject.getString(USER_ID));
                        // The email is passed as both the user id and the email, the phone number
                        // is the empty string, and the display name comes from the name field.
                        UserModel userModel = new UserModel(jsonObject.getString(USER_EMAIL), EMPTY_STRING, jsonObject.getString(USER_EMAIL), loginType, facebookProfilePhoto, jsonObject.getString(USER_NAME));
                        // Without a listener the model is built and dropped, and only
                        // facebookProfilePhoto keeps anything from the login.
                        if (mRegistrationListener != null) {
                            mRegistrationListener.onValidationComplete(userModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showToast(mContext, mContext.getResources().getString(R.string.failed));
                    }
                }
            });

            Bundle parameters = new Bundle();
            // Requests only the fields the enum lists, "email, id, name", which are the keys read
            // in onCompleted.
            parameters.putString(FIELDS, DisplayFields.getAllFieldsAsString());
            parameters.putString(ACCESS_TOKEN, accessToken);
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        }

    }


    /**
     * Lists the Graph fields to request; a constant added here joins the request automatically
     * through values().
     */
    private enum DisplayFields {
        EMAIL("email"),
        ID("id"),
        NAME("name");

        String field;

        DisplayFields(String field) {
            this.field = field;
        }

        public String getValue() {
            return field;
        }

        /**
         * Collects values in declaration order, so the result is "email, id, name".
         */
        public static String getAllFieldsAsString() {
            List<String> allFields = new ArrayList<>();
            for (DisplayFields displayFields : DisplayFields.values()) {
                allFields.add(displayFields.getValue());
            }

            return convertListToString(allFields);
        }
    }

    /**
     * Joins with a comma and a space; an empty list gives an empty string.
     */
    public static String convertListToString(List<String> allFields) {
        return TextUtils.join(", ", allFields);
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Null until a Graph response with an id has been handled.
     */
    public String getFacebookProfilePicture() {
        return facebookProfilePhoto;
    }

}
