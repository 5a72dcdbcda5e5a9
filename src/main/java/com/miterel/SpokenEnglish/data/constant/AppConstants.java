/*
 * Holds shared literal values read by other classes: text separators, favourite-type and
 * point-source labels, point amounts and a few limits, all as public static finals.
 */
package com.miterel.SpokenEnglish.data.constant;

public class AppConstants {

    public static final String BUNDLE_ATTEMPT_LOGIN = "attemptLogin";
    /**
     * The string ends in "url=", so a caller appends the document address directly after it.
     */
    public static final String KEY_GOOGLE_DOCS_VIEWER_URL = "http://docs.google.com/gview?embedded=true&url=";
    public static final String KEY_URL_DATA_TYPE_PDF = "pdf";
    public static final int MAX_QUIZ = 30;
    public static final String EMPTY = "";
    public static final String FEEDBACK_EMAIL = "feedback@app.example";
    public static final String COMMA = ",";
    public static final String COMMA_SPACE = ", ";
    public static final String NEW_LINE = "\n";
    public static final String PERCENTAGE = "%";
    public static final String ZERO = "0";
    public static final String COLON = ": ";
    public static final String NULL_STRING = "null";
    public static final int POINT_PER_LECTURE = 10;
    /**
     * This has the same size as POINT_PER_LECTURE but is negative, so applying one and then the
     * other nets zero.
     */
    public static final int REDUCE_POINT_PER_LECTURE = -10;
    public static final String POINT_SOURCE_EARNED = "earned";
    public static final String POINT_SOURCE_BUY = "buy";
    public static final String POINT_SOURCE_QUIZ = "quiz";
    public static final int DURATION = 30;
    public static final int ADDED_POINT = 10;
    /**
     * LessonDbController passes FAV_TYPE_LESSON as the vocabulary type when it clears, stores and
     * reads lesson vocabulary, so those calls must keep using the same value.
     */
    public static final String FAV_TYPE_VOC = "vocabulary";
    public static final String FAV_TYPE_LESSON = "lesson";
}
