/*
 * Saves a user's profile into app preferences and reads it back as a UserModel. storeProfileData
 * writes six values under PrefKey keys, and getProfileInfo reads the same six keys, so the two
 * must change together.
 */
package com.miterel.SpokenEnglish.loginkit;

import android.content.Context;

import com.miterel.SpokenEnglish.data.preference.AppPreference;
import com.miterel.SpokenEnglish.data.preference.PrefKey;
import com.miterel.SpokenEnglish.model.UserModel;

public class ProfileData {
    public static void storeProfileData(Context mContext, UserModel registrationModel) {
        // A null model writes nothing, leaving any earlier profile in place.
        if (registrationModel != null) {

            // The push token is not among the stored values, so a model read back here has none.
            AppPreference.getInstance(mContext).setString(PrefKey.USER_ID, registrationModel.getUserId());
            AppPreference.getInstance(mContext).setString(PrefKey.USER_PHONE_NO, registrationModel.getPhoneNumber());
            AppPreference.getInstance(mContext).setString(PrefKey.USER_EMAIL_ID, registrationModel.getEmailId());
            AppPreference.getInstance(mContext).setString(PrefKey.USER_PROFILE_PICTURE, registrationModel.getPhotoUrl());
            AppPreference.getInstance(mContext).setString(PrefKey.USER_LOGIN_TYPE, registrationModel.getLoginType());
            AppPreference.getInstance(mContext).setString(PrefKey.USER_DISPLAY_NAME, registrationModel.getDisplayName());

        }
    }

    public static UserModel getProfileInfo(Context mContext) {

        String userId = AppPreference.getInstance(mContext).getString(PrefKey.USER_ID);
        String userPhone = AppPreference.getInstance(mContext).getString(PrefKey.USER_PHONE_NO);
        String userEmail = AppPreference.getInstance(mContext).getString(PrefKey.USER_EMAIL_ID);
        String userPhoto = AppPreference.getInstance(mContext).getString(PrefKey.USER_PROFILE_PICTURE);
        String userLoginType = AppPreference.getInstance(mContext).getString(PrefKey.USER_LOGIN_TYPE);
        String userDisplayName = AppPreference.getInstance(mContext).getString(PrefKey.USER_DISPLAY_NAME);

        // Arguments follow the constructor order (id, phone, email, login type, photo, name), not
        // the order the values were read. Since all are strings, swapping two would mislabel
        // fields without any error.
        return new UserModel(userId, userPhone, userEmail, userLoginType, userPhoto, userDisplayName);
    }
}
