/*
 * Stores each lecture's quiz questions and their answers in two tables, joined by the quiz id
 * taken from the model. Inserting writes a quiz row and then its answers, each level in its own
 * transaction, and rethrows any failure so that an enclosing transaction also rolls back. Reading
 * fetches a lecture's quizzes in insertion order and runs one answer query for each quiz.
 */
package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miterel.SpokenEnglish.model.QuizAnswerModel;
import com.miterel.SpokenEnglish.model.QuizModel;

import java.util.ArrayList;

/**
 * An instance holds only the database handle shared through DbHelper, so its transactions nest
 * inside any transaction that another controller has opened on it.
 */
public class QuizDbController {

    private SQLiteDatabase db;

    public QuizDbController(Context context) {
        DbHelper mDbHelper = DbHelper.getInstance(context);
        db = mDbHelper.getWritableDatabase();
    }

    /**
     * Appends rows. Each quiz's answers go in under a nested transaction, so any failure rolls
     * back this lecture's quizzes, and the caller's transaction when nested. A null list fails the
     * same way. A failure is printed and thrown on to the caller.
     */
    public void insertQuiz(String lectureId, ArrayList<QuizModel> quizModels) {
        db.beginTransaction();
        try {
            for (QuizModel quizModel : quizModels) {
                ContentValues mContentValues = new ContentValues();

                mContentValues.put(DbConstants.COLUMN_LECTURE_ID, lectureId);
                mContentValues.put(DbConstants.COLUMN_QUIZ_ID, quizModel.getQuizId());
                mContentValues.put(DbConstants.COLUMN_QUESTION, quizModel.getQuestion());

                // The quiz row goes in before its answers; the answers refer to it only through
                // quizModel's id, not through the generated _id.
                db.insertOrThrow(DbConstants.TABLE_NAME_QUIZ, DbConstants.COLUMN_NAME_NULLABLE, mContentValues);
                // Runs inside this method's transaction; a rethrown failure leaves the catch
                // below, which rolls back the whole lecture.
                insertQuizAnswer(quizModel.getQuizId(), quizModel.getQuizAnswerModels());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Quizzes come back in insertion order because of the _id sort, and each one costs a further
     * answer query.
     */
    public ArrayList<QuizModel> getQuiz(String lectureId) {
        ArrayList<QuizModel> quizModels = new ArrayList<>();

        String quizId, question;

        String[] column = {DbConstants.COLUMN_LECTURE_ID, DbConstants.COLUMN_QUIZ_ID, DbConstants.COLUMN_QUESTION};
        String where = DbConstants.COLUMN_LECTURE_ID + "=?";
        String sortBy = DbConstants.COLUMN_ID + " ASC";

        String[] selectArgs = {lectureId};

        Cursor cursor = db.query(DbConstants.TABLE_NAME_QUIZ, column, where, selectArgs, null, null, sortBy);

        if (cursor.moveToFirst()) {
            do {
                quizId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_QUIZ_ID));
                question = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_QUESTION));

                ArrayList<QuizAnswerModel> answerModels = getQuizAnswer(quizId);

                // The arguments are positional: the question comes before the quiz id, unlike the
                // column order above.
                quizModels.add(new QuizModel(question, quizId, answerModels));
            } while (cursor.moveToNext());
        }

        cursor.close();

        return quizModels;
    }

    /**
     * Clears questions only; answers stay until clearQuizAnswerTable runs, so callers clear both
     * tables together.
     */
    public void clearQuizTable() {
        db.delete(DbConstants.TABLE_NAME_QUIZ, null, null);
    }

    /**
     * Runs nested in insertQuiz's transaction; a null list or a failed insert throws, and the
     * rethrow lets insertQuiz roll back too.
     */
    private void insertQuizAnswer(String quizId, ArrayList<QuizAnswerModel> quizAnswerModels) {
        db.beginTransaction();
        try {
            for (QuizAnswerModel quizAnswerModel : quizAnswerModels) {
                ContentValues mContentValues = new ContentValues();

                mContentValues.put(DbConstants.COLUMN_QUIZ_ID, quizId);
                mContentValues.put(DbConstants.COLUMN_ANSWER, quizAnswerModel.getAnswer());
                // The flag is stored as the text "true" or "false".
                mContentValues.put(DbConstants.COLUMN_ANSWER_IS_TRUE, String.valueOf(quizAnswerModel.isCorrect()));

                db.insertOrThrow(DbConstants.TABLE_NAME_QUIZ_ANSWER, DbConstants.COLUMN_NAME_NULLABLE, mContentValues);
                Log.e("QuizDbController", "Insert Quiz Id: " + quizId + ", Answer: " + quizAnswerModel.getAnswer() + ", Is correct: " + quizAnswerModel.isCorrect());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Matches on quiz_id alone. If lectures "A" and "B" each store a quiz "q1" with four answers,
     * a query for "q1" returns all eight answers for both.
     */
    private ArrayList<QuizAnswerModel> getQuizAnswer(String quizId) {
        ArrayList<QuizAnswerModel> quizAnswerModels = new ArrayList<>();

        String quizAnswer;
        boolean isCorrect;

        String[] column = {DbConstants.COLUMN_QUIZ_ID, DbConstants.COLUMN_ANSWER, DbConstants.COLUMN_ANSWER_IS_TRUE};
        String where = DbConstants.COLUMN_QUIZ_ID + "=?";
        String sortBy = DbConstants.COLUMN_ID + " ASC";

        String[] selectArgs = {quizId};

        Cursor cursor = db.query(DbConstants.TABLE_NAME_QUIZ_ANSWER, column, where, selectArgs, null, null, sortBy);

        if (cursor.moveToFirst()) {
            do {
                quizAnswer = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_ANSWER));
                // parseBoolean gives true only for "true" in any letter case; NULL or any other
                // text reads as false.
                isCorrect = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_ANSWER_IS_TRUE)));

                quizAnswerModels.add(new QuizAnswerModel(quizAnswer, isCorrect));
                Log.e("QuizDbController", "Query Quiz Id: " + quizId + ", Answer: " + quizAnswer + ", Is correct: " + isCorrect);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return quizAnswerModels;
    }

    /**
     * Deletes every answer row for all quizzes at once.
     */
    public void clearQuizAnswerTable() {
        db.delete(DbConstants.TABLE_NAME_QUIZ_ANSWER, null, null);
    }

}
