package com.miterel.SpokenEnglish.api.params;

/**
 * Addresses of the backend's endpoints: one base URL plus a path each. The base URL is the system
 * property "spokenenglish.api.url", by default the stub server from stubs/ on this machine.
 */
public class HttpParams {

    public static final String BASE_URL_PROPERTY = "spokenenglish.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/api/";

    private static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static String getLessonApi() {
        return getBaseUrl() + "lessons";
    }

    public static String getVocabularyApi() {
        return getBaseUrl() + "vocabulary";
    }

    public static String getLoginApi() {
        return getBaseUrl() + "login";
    }

    public static String getGetPointApi() {
        return getBaseUrl() + "point";
    }

    public static String getSyncPointApi() {
        return getBaseUrl() + "point/sync";
    }

    public static String getScoreListApi() {
        return getBaseUrl() + "scores";
    }

    public static String getSyncInsertScoreApi() {
        return getBaseUrl() + "scores/insert";
    }

    public static String getFavListApi() {
        return getBaseUrl() + "favourites";
    }

    public static String getSyncFavApi() {
        return getBaseUrl() + "favourites/sync";
    }
}
