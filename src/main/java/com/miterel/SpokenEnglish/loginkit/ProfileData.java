package com.miterel.SpokenEnglish.loginkit;

import android.content.Context;

import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.model.UserModel;

/**
 * Saves and loads the signed-in user as separate string preferences. Both methods must use the
 * same keys.
 */
public class ProfileData {
    public static void storeProfileData(Context mContext, UserModel registrationModel) {
        // A null model writes nothing, so any earlier values stay stored.
        if (registrationModel != null) {

            AppPreference.getInstance(mContext).setString("user_id", registrationModel.getUserId());
            AppPreference.getInstance(mContext).setString("user_phone_number", registrationModel.getPhoneNumber());
            AppPreference.getInstance(mContext).setString("user_email_id", registrationModel.getEmailId());
            AppPreference.getInstance(mContext).setString("profile_picture", registrationModel.getPhotoUrl());
            AppPreference.getInstance(mContext).setString("login_type", registrationModel.getLoginType());
            AppPreference.getInstance(mContext).setString("display_name", registrationModel.getDisplayName());

        }
    }

    public static UserModel getProfileInfo(Context mContext) {

        String userId = AppPreference.getInstance(mContext).getString("user_id");
        String userPhone = AppPreference.getInstance(mContext).getString("user_phone_number");
        String userEmail = AppPreference.getInstance(mContext).getString("user_email_id");
        String userPhoto = AppPreference.getInstance(mContext).getString("profile_picture");
        String userLoginType = AppPreference.getInstance(mContext).getString("login_type");
        String userDisplayName = AppPreference.getInstance(mContext).getString("display_name");

        // Argument order is id, phone, email, login type, photo, display name. It differs from the
        // store order, so match it by name.
        return new UserModel(userId, userPhone, userEmail, userLoginType, userPhoto, userDisplayName);
    }
}
