/*
 * Stores quiz score records in the scores table of the database opened through
 * DbHelper.getInstance, and reads them back. The constructor opens a writable database once and
 * keeps it in a field that every method uses, so each call works on that one connection.
 * insertScores writes one row per call inside a transaction, getScores returns every row as
 * ScoreModel objects in descending _id order, and clearTable deletes all rows.
 */
package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miterel.SpokenEnglish.model.ScoreModel;

import java.util.ArrayList;

public class ScoreDbController {
    /**
     * Opened once in the constructor and shared by every method; nothing in this class closes it.
     */
    private SQLiteDatabase db;


    public ScoreDbController(Context context) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();

    }


    public void insertScores(ScoreModel scoreModel) {
        String tableName = DbConstants.TABLE_NAME_SCORES;

        // If insertOrThrow throws, the exception is caught and printed, so
        // setTransactionSuccessful is skipped. endTransaction in finally then rolls back: a failed
        // insert leaves no row, and the caller sees no error.
        db.beginTransaction();

        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put(DbConstants.COLUMN_LECTURE_ID, scoreModel.getLectureId());
            values.put(DbConstants.COLUMN_LABEL, scoreModel.getLabel());
            values.put(DbConstants.COLUMN_SCORES, scoreModel.getScore());

            values.put(DbConstants.COLUMN_TOTAL_QUESTIONS, scoreModel.getTotalQuestions());
            values.put(DbConstants.COLUMN_CORRECT, scoreModel.getCorrect());
            values.put(DbConstants.COLUMN_WRONG, scoreModel.getWrong());
            values.put(DbConstants.COLUMN_DATE, scoreModel.getDate());

            // Insert the new row
            db.insertOrThrow(tableName, DbConstants.COLUMN_NAME_NULLABLE, values);

            // Reached only when the insert succeeded; without this mark endTransaction would
            // discard the row.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }



    public ArrayList<ScoreModel> getScores() {
        ArrayList<ScoreModel> arrayList = new ArrayList<ScoreModel>();

        String tableName = DbConstants.TABLE_NAME_SCORES;
        String[] projection = {
                DbConstants.COLUMN_LECTURE_ID,
                DbConstants.COLUMN_LABEL,
                DbConstants.COLUMN_SCORES,

                DbConstants.COLUMN_TOTAL_QUESTIONS,
                DbConstants.COLUMN_CORRECT,
                DbConstants.COLUMN_WRONG,
                DbConstants.COLUMN_DATE
        };

        // _id is not in the projection but can still order the rows; DESC puts the highest _id
        // first.
        String orderBy = "_id DESC";//ASC or DESC

        Cursor cursor = db.query(
                tableName,//table
                projection,//string array of column names to return
                null, //selection
                null, //selectionArgs
                null, //groupBy
                null, //having
                orderBy //orderBy
        );

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list,
        // never null, is returned.
        if (cursor.moveToFirst()) {
            do {

                // Every column, counts and score included, is read as text, so ScoreModel receives
                // strings. Column indexes are looked up by name on each row and throw if a name is
                // missing from the projection.
                String lectureId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_ID));
                String label = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LABEL));
                String scores = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_SCORES));


                String totalQuestions = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_TOTAL_QUESTIONS));
                String correctAnswers = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_CORRECT));
                String wrongAnswers = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_WRONG));
                String date = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_DATE));


                ScoreModel scoreModel = new ScoreModel(
                        lectureId,
                        label,
                        scores,

                        totalQuestions,
                        correctAnswers,
                        wrongAnswers,
                        date
                );
                arrayList.add(scoreModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }




    /// dont use it in ui thread///
    public void clearTable() {
        String tableName = DbConstants.TABLE_NAME_SCORES;

        // A null where clause deletes every row; unlike insertScores, this runs without an
        // explicit transaction and catches nothing.
        db.delete(tableName, null, null);

    }



}
