package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miterel.SpokenEnglish.model.ScoreModel;

import java.util.ArrayList;

/**
 * Reads and writes the "scores" table through the database handle opened in the constructor.
 */
public class ScoreDbController {
    private SQLiteDatabase db;


    public ScoreDbController(Context context) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        // The handle is kept for the life of this controller and never closed here.
        db = dbHelper.getWritableDatabase();

    }


    /**
     * Writes one score row inside a transaction. On any exception the stack trace is printed, the
     * row is not kept, and the caller gets no signal.
     */
    public void insertScores(ScoreModel scoreModel) {
        String tableName = "scores";

        db.beginTransaction();

        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("lectureId", scoreModel.getLectureId());
            values.put("label", scoreModel.getLabel());
            values.put("scores", scoreModel.getScore());

            values.put("total_questions", scoreModel.getTotalQuestions());
            values.put("correct", scoreModel.getCorrect());
            values.put("wrong", scoreModel.getWrong());
            values.put("date", scoreModel.getDate());

            // Insert the new row
            db.insertOrThrow(tableName, DbConstants.COLUMN_NAME_NULLABLE, values);

            // Marks the transaction as committed; if insertOrThrow throws, this is skipped and
            // endTransaction rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }



    /**
     * Returns every score row, or an empty list when the table has none.
     */
    public ArrayList<ScoreModel> getScores() {
        ArrayList<ScoreModel> arrayList = new ArrayList<ScoreModel>();

        String tableName = "scores";
        String[] projection = {
                "lectureId",
                "label",
                "scores",

                "total_questions",
                "correct",
                "wrong",
                "date"
        };

        // Rows with a higher _id come first.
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

        if (cursor.moveToFirst()) {
            do {

                // Every column is read as a String, including the counts; the caller must parse
                // them.
                String lectureId = cursor.getString(cursor.getColumnIndexOrThrow("lectureId"));
                String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));
                String scores = cursor.getString(cursor.getColumnIndexOrThrow("scores"));


                String totalQuestions = cursor.getString(cursor.getColumnIndexOrThrow("total_questions"));
                String correctAnswers = cursor.getString(cursor.getColumnIndexOrThrow("correct"));
                String wrongAnswers = cursor.getString(cursor.getColumnIndexOrThrow("wrong"));
                String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));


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
        // A null where clause deletes every row. This runs outside any transaction.
        String tableName = "scores";

        db.delete(tableName, null, null);

    }



}
