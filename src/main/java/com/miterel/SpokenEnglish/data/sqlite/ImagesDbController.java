package com.miterel.SpokenEnglish.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores image URLs per lecture in the images table.
 */
public class ImagesDbController {

	private SQLiteDatabase db;

	public ImagesDbController(Context context) {
		DbHelper mDbHelper = DbHelper.getInstance(context);
		db = mDbHelper.getWritableDatabase();
	}

	/**
	 * Appends rows and never removes earlier images for the lecture. Any failure, including a null
	 * array, rolls back the whole batch and is printed and thrown on, so a caller whose
	 * transaction this runs nested in learns of it and rolls back too.
	 */
	public void insertImages(String lectureId, String[] images) {
		db.beginTransaction();
		try {
			for (String image : images) {
				ContentValues mContentValues = new ContentValues();

				mContentValues.put(DbConstants.COLUMN_LECTURE_ID, lectureId);
				mContentValues.put(DbConstants.COLUMN_IMAGE_URL, image);

				db.insertOrThrow(DbConstants.TABLE_NAME_IMAGES, DbConstants.COLUMN_NAME_NULLABLE, mContentValues);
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
	 * Returns the lecture's URLs in insertion order, or an empty array when it has none.
	 */
	public String[] getImages(String lectureId) {
		String[] column = {DbConstants.COLUMN_IMAGE_URL};
		String where = DbConstants.COLUMN_LECTURE_ID + "=?";
		String sortBy = DbConstants.COLUMN_ID + " ASC";

		String[] selectArgs = {lectureId};

		Cursor cursor = db.query(DbConstants.TABLE_NAME_IMAGES, column, where, selectArgs, null, null, sortBy);

		// The array is sized from the row count, so the loop below cannot overrun it.
		String[] images = new String[cursor.getCount()];
		int count = 0;

		if (cursor.moveToFirst()) {
			do {
				images[count++] = cursor.getString(cursor.getColumnIndexOrThrow(DbConstants.COLUMN_IMAGE_URL));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return images;
	}

	public void clearTable() {
		db.delete(DbConstants.TABLE_NAME_IMAGES, null, null);
	}

}
