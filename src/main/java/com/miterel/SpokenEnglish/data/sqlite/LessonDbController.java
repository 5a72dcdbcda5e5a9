/*
 * Stores and reads lessons together with their images, vocabulary and quizzes, delegating each
 * kind of child row to its own controller. All four controllers get their database from the same
 * DbHelper singleton, so the children's transactions nest inside the one opened by insertLectures.
 * Each read queries the lessons table, then makes one query per child table for every lesson row,
 * and builds a full LectureModel from the results. Favourite status lives in the lessons table's
 * isFav text column, which setFavourite changes and isFav and getFavLectures filter on.
 */
package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.miterel.SpokenEnglish.data.constant.AppConstants;
import com.miterel.SpokenEnglish.model.LectureModel;
import com.miterel.SpokenEnglish.model.QuizModel;
import com.miterel.SpokenEnglish.model.VocabularyModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * An instance holds no state beyond the shared database handle and its three child controllers.
 */
public class LessonDbController {

    private SQLiteDatabase db;

    private ImagesDbController imagesDbController;
    private VocabularyDbController vocabularyDbController;
    private QuizDbController quizDbController;

    /**
     * getWritableDatabase may create or upgrade the database on first use, so building an instance
     * can do disk work.
     */
    public LessonDbController(Context context) {
        DbHelper mDbHelper = DbHelper.getInstance(context);
        db = mDbHelper.getWritableDatabase();

        imagesDbController = new ImagesDbController(context);
        vocabularyDbController = new VocabularyDbController(context);
        quizDbController = new QuizDbController(context);
    }

    /**
     * Replaces the stored lessons. A lecture id listed twice makes insertOrThrow throw, and the
     * whole batch, clears included, is rolled back.
     */
    public void insertLectures(ArrayList<LectureModel> lecturesList) {
        // The child controllers open their own transactions while this one is open; if one of them
        // ends without success, this outer transaction also rolls back.
        db.beginTransaction();
        try {
            // The clears run inside this transaction, so a later failure restores the old lessons
            // and child rows.
            clearTable();
            imagesDbController.clearTable();
            vocabularyDbController.clearTable(AppConstants.FAV_TYPE_LESSON);
            quizDbController.clearQuizTable();
            quizDbController.clearQuizAnswerTable();

            // A null list throws here, and the catch below turns it into a rollback.
            for (LectureModel mLectureModel : lecturesList) {
                ContentValues mContentValues = new ContentValues();

                // No isFav value is written, so after a reload no lesson is a favourite until
                // setFavourite runs again.
                mContentValues.put(DbConstants.COLUMN_LECTURE_ID, mLectureModel.getLectureId());
                mContentValues.put(DbConstants.COLUMN_LECTURE_TITLE, mLectureModel.getLectureTitle());
                mContentValues.put(DbConstants.COLUMN_LECTURE_DETAILS, mLectureModel.getLectureDetails());
                mContentValues.put(DbConstants.COLUMN_LECTURE_VIDEO_ID, mLectureModel.getVideoId());
                mContentValues.put(DbConstants.COLUMN_LECTURE_ICON, mLectureModel.getLectureIcon());
                mContentValues.put(DbConstants.COLUMN_RELATED_ARTICLES, mLectureModel.getRelatedLessons());

                db.insertOrThrow(DbConstants.TABLE_NAME_LESSONS, DbConstants.COLUMN_NAME_NULLABLE, mContentValues);

                // The children are inserted right after their lesson row, keyed by the same
                // lectureId; each child call rethrows its failure into the catch below.
                imagesDbController.insertImages(mLectureModel.getLectureId(), mLectureModel.getLectureImages());
                vocabularyDbController.insertVocabulary(mLectureModel.getLectureId(), mLectureModel.getVocabularyModels(), AppConstants.FAV_TYPE_LESSON);
                quizDbController.insertQuiz(mLectureModel.getLectureId(), mLectureModel.getQuizModels());

            }

            // This is reached only after every lesson and all their children have been inserted.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            // The failure is only printed; the method returns normally whether or not the batch
            // was committed.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * No sort order is given, so the list follows whatever order SQLite scans the table in.
     */
    public ArrayList<LectureModel> getLectures() {
        ArrayList<LectureModel> lectureModels = new ArrayList<>();

        String lectureId, lectureTitle, details, videoId, lectureIcon, relatedArticles;

        String[] columns = {DbConstants.COLUMN_LECTURE_ID, DbConstants.COLUMN_LECTURE_TITLE,
                DbConstants.COLUMN_LECTURE_DETAILS, DbConstants.COLUMN_LECTURE_VIDEO_ID,
                DbConstants.COLUMN_LECTURE_ICON, DbConstants.COLUMN_RELATED_ARTICLES};

        // Null where and args select every lesson row.
        Cursor cursor = db.query(DbConstants.TABLE_NAME_LESSONS, columns, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                lectureId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_ID));
                lectureTitle = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_TITLE));
                details = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_DETAILS));
                videoId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_VIDEO_ID));
                lectureIcon = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_ICON));
                relatedArticles = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_RELATED_ARTICLES));

                // Each lesson costs three further queries, one for each child table.
                String[] images = imagesDbController.getImages(lectureId);
                ArrayList<VocabularyModel> vocabularyModels = vocabularyDbController.getVocabulary(lectureId, AppConstants.FAV_TYPE_LESSON);
                ArrayList<QuizModel> quizModels = quizDbController.getQuiz(lectureId);

                // The arguments are positional, so their order must stay in step with
                // LectureModel's constructor; images come fourth and videoId fifth here.
                lectureModels.add(new LectureModel(lectureId, lectureTitle, details, images, videoId, vocabularyModels, quizModels, lectureIcon, relatedArticles));

                Log.e("getLectures", "Lecture id: " + lectureId + ", title: " + lectureTitle);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return lectureModels;
    }

    /**
     * Builds lessons the same way as getLectures, but keeps only rows whose isFav is exactly
     * "true"; NULL and "false" rows are left out.
     */
    public ArrayList<LectureModel> getFavLectures() {
        ArrayList<LectureModel> lectureModels = new ArrayList<>();

        String lectureId, lectureTitle, details, videoId, lectureIcon, relatedArticles;

        String[] columns = {DbConstants.COLUMN_LECTURE_ID, DbConstants.COLUMN_LECTURE_TITLE,
                DbConstants.COLUMN_LECTURE_DETAILS, DbConstants.COLUMN_LECTURE_VIDEO_ID,
                DbConstants.COLUMN_LECTURE_ICON, DbConstants.COLUMN_RELATED_ARTICLES};

        String where = DbConstants.COLUMN_IS_FAVOURITE + "=?";
        String[] selectArgs = {DbConstants.SET_FAVOURITE};

        Cursor cursor = db.query(DbConstants.TABLE_NAME_LESSONS, columns, where, selectArgs, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                lectureId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_ID));
                lectureTitle = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_TITLE));
                details = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_DETAILS));
                videoId = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_VIDEO_ID));
                lectureIcon = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_LECTURE_ICON));
                relatedArticles = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_RELATED_ARTICLES));

                String[] images = imagesDbController.getImages(lectureId);
                ArrayList<VocabularyModel> vocabularyModels = vocabularyDbController.getVocabulary(lectureId, AppConstants.FAV_TYPE_LESSON);
                ArrayList<QuizModel> quizModels = quizDbController.getQuiz(lectureId);

                lectureModels.add(new LectureModel(lectureId, lectureTitle, details, images, videoId, vocabularyModels, quizModels, lectureIcon, relatedArticles));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return lectureModels;
    }

    /**
     * Only the row count is used; the selected columns are never read.
     */
    public boolean isFav(String lectureId) {
        String[] columns = {DbConstants.COLUMN_LECTURE_ID, DbConstants.COLUMN_LECTURE_TITLE,
                DbConstants.COLUMN_LECTURE_DETAILS, DbConstants.COLUMN_LECTURE_VIDEO_ID};

        String where = DbConstants.COLUMN_IS_FAVOURITE + "=? AND " + DbConstants.COLUMN_LECTURE_ID + "=?";
        String[] selectArgs = {DbConstants.SET_FAVOURITE, lectureId};

        Cursor cursor = db.query(DbConstants.TABLE_NAME_LESSONS, columns, where, selectArgs, null, null, null);

        // Since lectureId is the primary key, the count is 0 or 1.
        int count = cursor.getCount();
        cursor.close();

        Log.e("==--==", "Lesson fav chk: " + count + ", Lecture id: " + lectureId);

        if (count > 0)
            return true;
        else
            return false;

    }

    /**
     * Only updates an existing row; an unknown lectureId changes nothing and adds no row.
     */
    public void setFavourite(String lectureId, boolean isFav) {
        String fav;

        if (isFav)
            fav = DbConstants.SET_FAVOURITE;
        else
            fav = DbConstants.REMOVE_FAVOURITE;

        ContentValues values = new ContentValues();
        values.put(DbConstants.COLUMN_IS_FAVOURITE, fav);
        String where = DbConstants.COLUMN_LECTURE_ID + "=?";
        // String.valueOf turns a null id into the text "null", which matches only a lesson stored
        // under that literal id.
        String[] selectionArgs = { String.valueOf(lectureId) };

        // count holds the number of rows changed; it is logged but not returned.
        int count = db.update(DbConstants.TABLE_NAME_LESSONS, values, where, selectionArgs);
        Log.e("==--==", "Lesson fav update: " + count + ", Lecture id: " + lectureId);
    }

    /**
     * Removes lesson rows only; images, vocabulary and quizzes stay until their own clear methods
     * run, as insertLectures does.
     */
    public void clearTable() {
        db.delete(DbConstants.TABLE_NAME_LESSONS, null, null);
    }

    /**
     * Copies the database file byte for byte to the root of external storage under the same name,
     * replacing any earlier copy.
     */
    public void exportDB(Context context) {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        /** /data/data/YourApp/databases/youDataBaseName */
        String currentDBPath= "/data/"+context.getPackageName()+"/databases/english.db";
        // getDataDirectory is "/data", so the file resolves to
        // "/data/data/<package>/databases/english.db".
        File currentDB = new File(data, currentDBPath);
        // The file name is hard-coded and must match DbHelper.DATABASE_NAME.
        File backupDB = new File(sd, "english.db");

        // Try-with-resources closes both channels even if the copy fails.
        try (FileChannel src = new FileInputStream(currentDB).getChannel();
             FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
            dst.transferFrom(src, 0, src.size());
        } catch (Exception e) {
            // Failures such as a missing file or no storage permission are only printed.
            e.printStackTrace();
        }
    }

}
