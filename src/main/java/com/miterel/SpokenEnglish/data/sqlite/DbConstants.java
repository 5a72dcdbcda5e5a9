/*
 * Defines the table names, the column names, and the CREATE and DROP statements for the six SQLite
 * tables that DbHelper builds and the controllers query. Each statement is assembled by string
 * concatenation from the column constants. Renaming a column here changes both the schema and
 * every query using it, but an existing database file keeps the old column until DbHelper's
 * version changes. Lessons are keyed by their text lectureId. Every other table uses an integer
 * _id and links back through a lectureId or quiz_id column, with no foreign-key constraint.
 */
package com.miterel.SpokenEnglish.data.sqlite;

public class DbConstants {

	/**
	 * The lessons table makes lectureId the primary key, so inserting the same id twice makes
	 * insertOrThrow fail.
	 */
	public static final String TABLE_NAME_LESSONS = "lessons";
	public static final String TABLE_NAME_IMAGES = "images";
	public static final String TABLE_NAME_VOCABULARY = "vocabulary";
	public static final String TABLE_NAME_QUIZ = "quiz";
	public static final String TABLE_NAME_QUIZ_ANSWER = "quiz_answer";
	public static final String TABLE_NAME_SCORES = "scores";

	/**
	 * Favourite flags are stored as the TEXT "true" or "false" and matched by string equality. A
	 * row whose flag was never set holds NULL, which matches neither value, so it is treated as
	 * not a favourite.
	 */
	public static final String SET_FAVOURITE = "true";
	public static final String REMOVE_FAVOURITE = "false";

	/**
	 * An INTEGER PRIMARY KEY column is SQLite's rowid alias and is filled in automatically when an
	 * insert omits it. The controllers sort by _id ascending to get rows back in the order they
	 * were inserted.
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * This is passed as the nullColumnHack argument of insertOrThrow; being null, an insert with
	 * empty ContentValues would fail instead of adding an all-NULL row.
	 */
	public static final String COLUMN_NAME_NULLABLE = null;
	public static final String COLUMN_IS_FAVOURITE = "isFav";
	public static final String COLUMN_LECTURE_ID = "lectureId";
	public static final String COLUMN_LECTURE_TITLE = "lectureTitle";
	public static final String COLUMN_LECTURE_DETAILS = "lectureDetails";
	public static final String COLUMN_LECTURE_VIDEO_ID = "lectureVideoId";
	public static final String COLUMN_LECTURE_ICON = "lectureIcon";
	public static final String COLUMN_RELATED_ARTICLES = "relatedArticles";
	public static final String COLUMN_VOCABULARY_TYPE = "voc_type";
	public static final String COLUMN_WORD = "word";
	public static final String COLUMN_MEANING = "meaning";
	public static final String COLUMN_IMAGE_URL = "imageUrl";
	public static final String COLUMN_QUIZ_ID = "quiz_id";
	public static final String COLUMN_QUESTION = "quiz_question";
	public static final String COLUMN_ANSWER = "quiz_answer";
	public static final String COLUMN_ANSWER_IS_TRUE = "quiz_answer_is_true";
	public static final String COLUMN_LABEL = "label";
	public static final String COLUMN_TOTAL_QUESTIONS = "total_questions";
	public static final String COLUMN_SCORES = "scores";
	public static final String COLUMN_CORRECT = "correct";
	public static final String COLUMN_WRONG = "wrong";
	public static final String COLUMN_DATE = "date";

	/**
	 * The leading space separates the type from the column name during concatenation.
	 */
	private static final String TEXT_TYPE = " TEXT";
	private static final String INT_TYPE = " INTEGER";
	private static final String COMMA_SEP = ",";

	/*
	 * Do not change below create and delete sql statement
	 */
	public static final String SQL_CREATE_LESSON_TABLE = "CREATE TABLE " + TABLE_NAME_LESSONS
			+ " (" + COLUMN_LECTURE_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP
			+ COLUMN_LECTURE_TITLE + TEXT_TYPE + COMMA_SEP
			+ COLUMN_LECTURE_DETAILS + TEXT_TYPE + COMMA_SEP
			+ COLUMN_IS_FAVOURITE + TEXT_TYPE + COMMA_SEP
			+ COLUMN_LECTURE_ICON + TEXT_TYPE + COMMA_SEP
			+ COLUMN_LECTURE_VIDEO_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_RELATED_ARTICLES + TEXT_TYPE
			+ " )";

	/**
	 * Worked example of the concatenation: this statement yields "CREATE TABLE images (_id INTEGER
	 * PRIMARY KEY,lectureId TEXT,imageUrl TEXT )".
	 */
	public static final String SQL_CREATE_IMAGES_TABLE = "CREATE TABLE " + TABLE_NAME_IMAGES
			+ " (" + COLUMN_ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP
			+ COLUMN_LECTURE_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_IMAGE_URL + TEXT_TYPE
			+ " )";

	/**
	 * Vocabulary rows carry their own voc_type and isFav columns next to the lectureId that links
	 * them to a lesson.
	 */
	public static final String SQL_CREATE_VOCABULARY_TABLE = "CREATE TABLE " + TABLE_NAME_VOCABULARY
			+ " (" + COLUMN_ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP
			+ COLUMN_LECTURE_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_WORD + TEXT_TYPE + COMMA_SEP
			+ COLUMN_VOCABULARY_TYPE + TEXT_TYPE + COMMA_SEP
			+ COLUMN_IS_FAVOURITE + TEXT_TYPE + COMMA_SEP
			+ COLUMN_MEANING + TEXT_TYPE
			+ " )";

	/**
	 * A quiz row stores the model's quiz_id alongside its own _id; answers link to the quiz
	 * through quiz_id, not through _id.
	 */
	public static final String SQL_CREATE_QUIZ_TABLE = "CREATE TABLE " + TABLE_NAME_QUIZ
			+ " (" + COLUMN_ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP
			+ COLUMN_LECTURE_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_QUIZ_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_QUESTION + TEXT_TYPE
			+ " )";

	/**
	 * QuizDbController writes the correctness flag with String.valueOf(boolean) and reads it back
	 * with Boolean.parseBoolean.
	 */
	public static final String SQL_CREATE_QUIZ_ANSWER_TABLE = "CREATE TABLE " + TABLE_NAME_QUIZ_ANSWER
			+ " (" + COLUMN_ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP
			+ COLUMN_QUIZ_ID + TEXT_TYPE + COMMA_SEP
			+ COLUMN_ANSWER + TEXT_TYPE + COMMA_SEP
			+ COLUMN_ANSWER_IS_TRUE + TEXT_TYPE
			+ " )";

    /**
     * Every column apart from _id is TEXT, so any SQL comparison or ORDER BY on the
     * numeric-looking columns compares strings; "9" sorts after "10".
     */
    public static final String SQL_CREATE_SCORES = "CREATE TABLE " + TABLE_NAME_SCORES
            + " (" + COLUMN_ID + INT_TYPE + " PRIMARY KEY" + COMMA_SEP
            + COLUMN_LECTURE_ID + TEXT_TYPE + COMMA_SEP
            + COLUMN_LABEL + TEXT_TYPE + COMMA_SEP
            + COLUMN_TOTAL_QUESTIONS + TEXT_TYPE + COMMA_SEP
            + COLUMN_SCORES + TEXT_TYPE + COMMA_SEP
            + COLUMN_CORRECT + TEXT_TYPE + COMMA_SEP
            + COLUMN_WRONG + TEXT_TYPE + COMMA_SEP
            + COLUMN_DATE + TEXT_TYPE
            + " )";

	/**
	 * IF EXISTS lets DbHelper.onUpgrade run even when a table is absent.
	 */
	public static final String SQL_DELETE_LESSON_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME_LESSONS;

	public static final String SQL_DELETE_IMAGES_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME_IMAGES;

	public static final String SQL_DELETE_VOCABULARY_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME_VOCABULARY;

	public static final String SQL_DELETE_QUIZ_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME_QUIZ;

	public static final String SQL_DELETE_QUIZ_ANSWER_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME_QUIZ_ANSWER;

    public static final String SQL_DELETE_SCORES = "DROP TABLE IF EXISTS " + TABLE_NAME_SCORES;

}
