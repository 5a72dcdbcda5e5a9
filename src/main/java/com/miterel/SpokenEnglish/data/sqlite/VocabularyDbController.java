package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miterel.SpokenEnglish.model.VocabularyModel;

import java.util.ArrayList;

/**
 * Reads and writes the "vocabulary" table. Favourites are stored as the text "true" or "false" in
 * isFav, and the queries match that exact text.
 */
public class VocabularyDbController {
    private SQLiteDatabase db;


    /**
     * Stored in voc_type; the no-argument getVocabulary relies on TYPE_DICTIONARY matching what
     * was inserted.
     */
    public static final String TYPE_LESSON = "lesson";
    public static final String TYPE_DICTIONARY = "dictionary";

    public VocabularyDbController(Context context) {
        DbHelper dbHelper = DbHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();

    }




    /**
     * Inserts the whole list in one transaction, so either every row is kept or, after any
     * exception, none is. Every row gets the same lectureId and vocType, and the word's server id
     * as its _id, so a favourite keeps pointing at its word. An empty list commits nothing. isFav
     * is not set here: a word already stored, or marked before it came, keeps its mark.
     */
    public void insertVocabulary(String lectureId, ArrayList<VocabularyModel> vocabularyList, String vocType) {
        String tableName = DbConstants.TABLE_NAME_VOCABULARY;

        db.beginTransaction();

        try {
            // A null vocabularyList throws before the try body can succeed and is caught below, so
            // nothing is written.
            for (VocabularyModel data : vocabularyList) {
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();

                values.put(DbConstants.COLUMN_ID, data.getId());
                values.put(DbConstants.COLUMN_LECTURE_ID, lectureId);
                values.put(DbConstants.COLUMN_WORD, data.getWord());
                values.put(DbConstants.COLUMN_MEANING, data.getMeaning());
                values.put(DbConstants.COLUMN_VOCABULARY_TYPE, vocType);

                // Update the stored row, or insert the new one
                if (db.update(tableName, values, "_id=?", new String[]{data.getId()}) == 0) {
                    db.insertOrThrow(tableName, DbConstants.COLUMN_NAME_NULLABLE, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }



    /**
     * Returns words for one lecture and type in _id order, or an empty list when nothing matches.
     */
    public ArrayList<VocabularyModel> getVocabulary(String lectureId, String vocType) {
        ArrayList<VocabularyModel> arrayList = new ArrayList<VocabularyModel>();

        String tableName = DbConstants.TABLE_NAME_VOCABULARY;
        String[] projection = {
                DbConstants.COLUMN_ID,
                DbConstants.COLUMN_WORD,
                DbConstants.COLUMN_MEANING,
        };

        String selection = "lectureId=? AND voc_type=?";
        String[] selectionArgs = {lectureId, vocType};
        String orderBy = "_id ASC";//ASC or DESC

        Cursor cursor = db.query(
                tableName,//table
                projection,//string array of column names to return
                selection, //selection
                selectionArgs, //selectionArgs
                null, //groupBy
                null, //having
                orderBy //orderBy
        );

        if (cursor.moveToFirst()) {
            do {
                // The integer _id is turned into a String so it can be passed back to isFav and
                // setFavourite.
                String id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_ID)));
                String word = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_WORD));
                String meaning = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_MEANING));

                VocabularyModel vocabularyData = new VocabularyModel(
                        id, word, meaning
                );
                arrayList.add(vocabularyData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }


    //get all dictionary data
    public ArrayList<VocabularyModel> getVocabulary() {
        ArrayList<VocabularyModel> arrayList = new ArrayList<VocabularyModel>();

        String tableName = DbConstants.TABLE_NAME_VOCABULARY;
        String[] projection = {
                DbConstants.COLUMN_ID,
                DbConstants.COLUMN_WORD,
                DbConstants.COLUMN_MEANING,
        };

        String selection = "voc_type=?";
        String[] selectionArgs = {TYPE_DICTIONARY};
        String orderBy = "_id ASC";//ASC or DESC

        Cursor cursor = db.query(
                tableName,//table
                projection,//string array of column names to return
                selection, //selection
                selectionArgs, //selectionArgs
                null, //groupBy
                null, //having
                orderBy //orderBy
        );

        if (cursor.moveToFirst()) {
            do {
                String id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_ID)));
                String word = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_WORD));
                String meaning = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_MEANING));

                VocabularyModel vocabularyData = new VocabularyModel(
                        id, word, meaning
                );
                arrayList.add(vocabularyData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }



    /**
     * Only rows whose isFav is exactly "true" match. Rows never set by setFavourite are left out
     * unless the table stores "true" for them.
     */
    public ArrayList<VocabularyModel> getFavVocabulary() {
        ArrayList<VocabularyModel> arrayList = new ArrayList<VocabularyModel>();

        String tableName = DbConstants.TABLE_NAME_VOCABULARY;
        String[] projection = {
                DbConstants.COLUMN_ID,
                DbConstants.COLUMN_WORD,
                DbConstants.COLUMN_MEANING,
        };

        String selection = "isFav=?";
        String[] selectionArgs = {DbConstants.SET_FAVOURITE};

        String orderBy = "_id ASC";//ASC or DESC

        Cursor cursor = db.query(
                tableName,//table
                projection,//string array of column names to return
                selection, //selection
                selectionArgs, //selectionArgs
                null, //groupBy
                null, //having
                orderBy //orderBy
        );

        if (cursor.moveToFirst()) {
            do {
                String id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_ID)));
                String word = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_WORD));
                String meaning = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_MEANING));

                VocabularyModel vocabularyData = new VocabularyModel(
                        id, word, meaning
                );
                // A mark whose word is not stored yet waits for it.
                if (word != null) {
                    arrayList.add(vocabularyData);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }






    /**
     * Only the row count is used; the projected columns are never read. An unknown id gives false.
     */
    public boolean isFav(String id){

        String tableName = DbConstants.TABLE_NAME_VOCABULARY;
        String[] projection = {
                DbConstants.COLUMN_WORD,
                DbConstants.COLUMN_MEANING,
        };

        String selection = "isFav=? AND _id=?";
        String[] selectionArgs = {DbConstants.SET_FAVOURITE, id};
        String orderBy = "_id ASC";//ASC or DESC

        Cursor cursor = db.query(
                tableName,//table
                projection,//string array of column names to return
                selection, //selection
                selectionArgs, //selectionArgs
                null, //groupBy
                null, //having
                orderBy //orderBy
        );

        Log.e("==--==", "Voc fav chk: " + cursor.getCount() );

        // The cursor is closed on both paths before returning.
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }




    /**
     * Writes "true" or "false" as text so the isFav queries above can match it. A mark for an id
     * that matches no row, a word not stored yet, gets a row that holds it until insertVocabulary
     * fills in the word.
     */
    public void setFavourite(String id, boolean isFav) {

        String fav = isFav ? DbConstants.SET_FAVOURITE : DbConstants.REMOVE_FAVOURITE;

        // New value for one column
        ContentValues values = new ContentValues();
        values.put(DbConstants.COLUMN_IS_FAVOURITE, fav);

        // selection criteria
        String selection = "_id=?";
        String[] selectionArgs = {String.valueOf(id) };

        // Update table
        if (db.update(DbConstants.TABLE_NAME_VOCABULARY, values, selection, selectionArgs) == 0 && isFav) {
            values.put(DbConstants.COLUMN_ID, id);
            db.insert(DbConstants.TABLE_NAME_VOCABULARY, DbConstants.COLUMN_NAME_NULLABLE, values);
        }

    }


    //will clear table data
    /// dont use it in ui thread///
    public void clearTable() {
        // A null where clause removes every row of every type, including favourites.
        String tableName = DbConstants.TABLE_NAME_VOCABULARY;

        db.delete(tableName, null, null);


    }

    /**
     * Removes only the rows of one type, so storing the dictionary keeps the lessons' words and
     * the other way round. Favourite words stay, so their marks outlive the reload.
     */
    public void clearTable(String vocType) {
        db.delete(DbConstants.TABLE_NAME_VOCABULARY, "voc_type=? AND isFav IS NOT ?", new String[]{vocType, DbConstants.SET_FAVOURITE});
    }
}
