package com.miterel.SpokenEnglish.api.parser;

import com.miterel.SpokenEnglish.model.UserModel;

import org.json.JSONObject;

/**
 * Reads the registered user {"user": {"userId", "email"}}. A null or unreadable response gives
 * null.
 */
public class UserParser {

    public UserModel getUserData(String response) {
        try {
            JSONObject user = new JSONObject(response).getJSONObject("user");
            return new UserModel(user.getString("userId"), user.optString("email"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
