/*
 * Carries a user's identity and profile values between login, preference storage and the rest of
 * the app.
 */
package com.miterel.SpokenEnglish.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String userId;
    private String phoneNumber;
    private String emailId;
    private String loginType;
    private String pushToken;
    private String photoUrl;
    private String displayName;


    /**
     * Leaves the phone number, login type, photo URL and display name null.
     */
    public UserModel(String userId, String emailId) {
        this.userId = userId;
        this.emailId = emailId;
    }

    /**
     * The last parameter fills displayName. Both constructors leave pushToken null.
     */
    public UserModel(String userId, String phoneNumber, String emailId, String loginType, String photoUrl,String userDisplayName) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.emailId = emailId;
        this.loginType = loginType;
        this.photoUrl = photoUrl;
        this.displayName = userDisplayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * The only way pushToken gets a value.
     */
    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }
}
