/*
 * Opens english.db through a single process-wide SQLiteOpenHelper and creates all six tables on
 * first open, using the DbConstants statements. Any version change, up or down, drops every table
 * and rebuilds it, so stored lessons, favourites and scores are lost.
 */
package com.miterel.SpokenEnglish.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, and both of them wipe
     * all data.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "english.db";

    private static DbHelper dbHelper;

    /**
     * Only the first caller's context reaches SQLiteOpenHelper; all later callers share that
     * helper, and with it one database connection.
     */
    public static DbHelper getInstance(Context context) {

        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }

        return dbHelper;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not yet exist, on the first
     * getWritableDatabase or getReadableDatabase.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbConstants.SQL_CREATE_LESSON_TABLE);
        db.execSQL(DbConstants.SQL_CREATE_IMAGES_TABLE);
        db.execSQL(DbConstants.SQL_CREATE_VOCABULARY_TABLE);
        db.execSQL(DbConstants.SQL_CREATE_QUIZ_TABLE);
        db.execSQL(DbConstants.SQL_CREATE_QUIZ_ANSWER_TABLE);
        db.execSQL(DbConstants.SQL_CREATE_SCORES);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop all tables and create them again, discarding the stored data
        db.execSQL(DbConstants.SQL_DELETE_LESSON_TABLE);
        db.execSQL(DbConstants.SQL_DELETE_IMAGES_TABLE);
        db.execSQL(DbConstants.SQL_DELETE_VOCABULARY_TABLE);
        db.execSQL(DbConstants.SQL_DELETE_QUIZ_TABLE);
        db.execSQL(DbConstants.SQL_DELETE_QUIZ_ANSWER_TABLE);
        db.execSQL(DbConstants.SQL_DELETE_SCORES);
        // Rebuilds the empty schema so that the tables exist again before the open finishes.
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so this override makes an older version
     * simply rebuild the tables.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
