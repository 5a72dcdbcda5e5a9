/*
 * String constants naming the login type that is stored with a user's profile.
 */
package com.miterel.SpokenEnglish.loginkit;

public class RegType {

    public static final String REG_TYPE_FB = "facebook";
    public static final String REG_TYPE_GMAIL = "gmail";
    public static final String REG_TYPE_PASSWORD = "password";
}
