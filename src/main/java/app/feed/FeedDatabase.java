/*
 * Keeps the app's local SQLite store behind one shared helper: question rows with four choices and
 * an answer, a separate OX question table, per-column counter tables (era, OX era, subjective,
 * theme), lock counts, scores, per-question like flags, saved master entries, and read-only
 * master-card and pre-contents lookups. Callers first call getInstance(Context), which opens the
 * writable database and so triggers onCreate or onUpgrade; after that, requireInstance hands back
 * the same object without a Context. The counter tables are used in three steps: a recreate method
 * drops and rebuilds the table, the matching init method fills it with zero rows, and the update
 * methods then change single cells by _id. Every query method returns an open Cursor that the
 * caller must close.
 */
package app.feed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.era.EraQuizFragment;
import app.era.quiz.EraFragment;
import app.era.quiz.EraSelectFragment;

/**
 * Extends SQLiteOpenHelper so that schema creation and version upgrades happen in onCreate and
 * onUpgrade, while the public methods work on the single handle held in the database field.
 */
public class FeedDatabase extends SQLiteOpenHelper {
    /**
     * Process-wide singleton, created on the first getInstance call and returned by both static
     * accessors from then on.
     */
    private static FeedDatabase instance;
    /**
     * Opened once in the constructor and used by every public method; onCreate and onUpgrade use
     * their own db argument instead, because they run inside getWritableDatabase before this field
     * is assigned.
     */
    private SQLiteDatabase database;

    /**
     * Column names of code_table_era; updateEraRow picks one by its 0-based position, so index 0
     * writes era1 and index 7 writes era8.
     */
    private String[] eraNames = {"era1", "era2", "era3", "era4", "era5", "era6", "era7", "era8"};
    /**
     * Column names of code_table_ox_era, indexed the same way by updateOxEraRow.
     */
    private String[] oxEraNames = {"ox_era1", "ox_era2", "ox_era3", "ox_era4", "ox_era5", "ox_era6", "ox_era7", "ox_era8"};
    /**
     * The 20 column names of code_table_theme, indexed from 0 by updateThemeRow.
     */
    private String[] themeNames = {"theme1", "theme2", "theme3", "theme4", "theme5", "theme6", "theme7", "theme8", "theme9",
            "theme10", "theme11", "theme12", "theme13", "theme14", "theme15", "theme16", "theme17", "theme18", "theme19", "theme20"};
    /**
     * The 10 column names of code_table_subjective, indexed from 0 by updateSubjectiveRow.
     */
    private String[] subjectiveNames = {"subjective1","subjective2","subjective3","subjective4","subjective5","subjective6","subjective7","subjective8","subjective9","subjective10"};
    /**
     * In this class, this object is read only for spinnerItems.length, which bounds the column
     * index accepted by updateEraRow and updateOxEraRow.
     */
    private EraSelectFragment eraData;
    /**
     * In this class, read only for categoryNames.length, which bounds the index accepted by
     * updateThemeRow.
     */
    private EraFragment themeData;
    /**
     * In this class, read only for topicNames.length, which bounds the index accepted by
     * updateSubjectiveRow.
     */
    private EraQuizFragment subjectiveData;

    /**
     * Private so that instances come only from getInstance; the three helper objects are built
     * before the database opens.
     */
    private FeedDatabase(Context context) {
        // Version 11 decides the path taken on open: a new file runs onCreate, and an existing
        // file below 11 runs onUpgrade with its stored version as oldVersion.
        super(context, "feed_data", null, 11);
        eraData = new EraSelectFragment();
        themeData = new EraFragment();
        subjectiveData = new EraQuizFragment();
        // Opening here runs onCreate or onUpgrade synchronously, so the schema is ready before the
        // first getInstance call returns.
        database = getWritableDatabase();
    }

    /**
     * For code that has no Context at hand; it throws IllegalArgumentException until
     * getInstance(Context) has run at least once in the process.
     */
    public static FeedDatabase requireInstance() {
        if(instance == null) {
            throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
        }
        return instance;
    }

    public static FeedDatabase getInstance(Context context) {
        if(instance == null) {
            // Only the application context is passed down, so the long-lived singleton keeps no
            // Activity alive; on later calls the context argument is ignored.
            instance = new FeedDatabase(context.getApplicationContext());
        }
        return instance;
    }

    // 0으로 채운 행들을 미리 넣는다
    public void initOxEraRows(){
        // On a table just rebuilt by recreateOxEraTable the rows get _id 1 to 300, because
        // dropping the table also drops its autoincrement counter; these are the ids that
        // updateOxEraRow targets.
        int rowCount = 300;
        // One ContentValues is reused: each pass writes the same eight keys again, so every
        // inserted row is identical. The column has text affinity, so the int 0 is stored as '0'.
        ContentValues values = new ContentValues();

        // All 300 inserts go into one transaction, so they are committed together instead of one
        // journal write per row.
        database.beginTransaction();
        try {
            for (int index = 0; index < rowCount; index++) {
                values.put("ox_era1", 0);
                values.put("ox_era2", 0);
                values.put("ox_era3", 0);
                values.put("ox_era4", 0);
                values.put("ox_era5", 0);
                values.put("ox_era6", 0);
                values.put("ox_era7", 0);
                values.put("ox_era8", 0);


                database.insert("code_table_ox_era", null, values);
            }
            // Marks the transaction to commit; if any earlier step throws, this line is skipped
            // and endTransaction rolls back every insert.
            database.setTransactionSuccessful();
        } finally {
            // In finally so that the transaction is always closed, even after an exception, and
            // the shared handle is not left inside an open transaction.
            database.endTransaction();
        }
    }

    /**
     * Fills code_table_subjective with 300 rows of ten zero columns in one transaction, the same
     * way as initOxEraRows; run it after recreateSubjectiveTable so the rows get _id 1 to 300.
     */
    public void initSubjectiveRows(){
        int rowCount = 300;
        ContentValues values = new ContentValues();

        database.beginTransaction();
        try {
            for (int index = 0; index < rowCount; index++) {
                values.put("subjective1", 0);
                values.put("subjective2", 0);
                values.put("subjective3", 0);
                values.put("subjective4", 0);
                values.put("subjective5", 0);
                values.put("subjective6", 0);
                values.put("subjective7", 0);
                values.put("subjective8", 0);
                values.put("subjective9", 0);
                values.put("subjective10", 0);

                database.insert("code_table_subjective", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Fills code_table_theme with 200 rows of twenty zero columns in one transaction; on a freshly
     * recreated table, updateThemeRow can then address _id 1 to 200.
     */
    public void initThemeRows(){
        int rowCount = 200;
        ContentValues values = new ContentValues();

        database.beginTransaction();
        try {
            for (int index = 0; index < rowCount; index++) {
                values.put("theme1", 0);
                values.put("theme2", 0);
                values.put("theme3", 0);
                values.put("theme4", 0);
                values.put("theme5", 0);
                values.put("theme6", 0);
                values.put("theme7", 0);
                values.put("theme8", 0);
                values.put("theme9", 0);
                values.put("theme10", 0);
                values.put("theme11", 0);
                values.put("theme12", 0);
                values.put("theme13", 0);
                values.put("theme14", 0);
                values.put("theme15", 0);
                values.put("theme16", 0);
                values.put("theme17", 0);
                values.put("theme18", 0);
                values.put("theme19", 0);
                values.put("theme20", 0);

                database.insert("code_table_theme", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts 1501 rows with appearance, correct and wrong set to 0; after recreateLockInfoTable
     * these rows get _id 1 to 1501, the range that updateLockInfo can reach.
     */
    public void initLockInfoRows(){
        int rowCount = 1501;
        ContentValues values = new ContentValues();

        database.beginTransaction();
        try {
            // The same three keys are overwritten on every pass, so each row starts with all
            // counts at '0'.
            for (int index = 0; index < rowCount; index++) {
                values.put("appearance", 0);
                values.put("correct", 0);
                values.put("wrong", 0);
                database.insert("lock_info_table", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores one question as a single feed_table_v2 row, with each argument going into the column
     * of the same name and brainNote into brain_note. Every column is NOT NULL, so a null argument
     * makes the insert fail; insert then returns -1 instead of the new _id.
     */
    public long insertFeedV2(String questionFrom,
                           String question,
                           String je,
                           String source,
                           String bo,
                           String select1,
                           String select2,
                           String select3,
                           String select4,
                           String ex1,
                           String ex2,
                           String ex3,
                           String ex4,
                           String explanation,
                           String answer,
                           String brainNote
                           ) {

        ContentValues values = new ContentValues();
        values.put("questionFrom", questionFrom);
        values.put("question", question);
        values.put("je", je);
        values.put("source", source);
        values.put("bo", bo);
        values.put("select1", select1);
        values.put("select2", select2);
        values.put("select3", select3);
        values.put("select4", select4);
        values.put("ex1", ex1);
        values.put("ex2", ex2);
        values.put("ex3", ex3);
        values.put("ex4", ex4);
        values.put("explanation", explanation);
        values.put("answer", answer);
        values.put("brain_note", brainNote);


        return database.insert("feed_table_v2", null, values);
    }

    /**
     * The two ints go into text columns, so they are stored as strings, for example 3 as '3';
     * returns the new _id, or -1 when the insert fails.
     */
    public long insertSaveMaster(int _group_number, int _child_number, String _concept) {
        ContentValues values = new ContentValues();
        values.put("group_number", _group_number);
        values.put("child_number", _child_number);
        values.put("concept", _concept);

        return database.insert("save_master_table", null, values);
    }

    /**
     * Writes into the columns with the _OX suffix, with questionFrom going to questionFrom_OX; all
     * four are NOT NULL, so a null argument gives -1.
     */
    public long insertFeedOx(String questionFrom,
                             String question_OX,
                             String ex_OX,
                             String answer_OX) {
        ContentValues values = new ContentValues();
        values.put("questionFrom_OX", questionFrom);
        values.put("question_OX", question_OX);
        values.put("ex_OX", ex_OX);
        values.put("answer_OX", answer_OX);

        return database.insert("feed_table_OX", null, values);
    }

    /**
     * Appends one score row; score is an int but the column is text, so 85 is stored as '85'.
     */
    public long insertScore(String text, String time, int score) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        values.put("time", time);
        values.put("score", score);

        return database.insert("score_table", null, values);
    }

    /**
     * Starts the pair with like_info 0. The index on (question_code, question_number) is not
     * unique, so a second call for the same pair adds a second row; getLikeInfo then reads only
     * the first match, while updateLikeInfo changes every match.
     */
    public long insertSolvedLike(String _questionCode, int _questionNumber) {
        ContentValues values = new ContentValues();
        values.put("question_code", _questionCode);
        values.put("question_number", _questionNumber);
        values.put("like_info", 0);

        return database.insert("solved_like_info_table", null, values);

    }

    /**
     * Reads like_info from the first row that matches the code and number. The pair must already
     * have a row, made by insertSolvedLike and checkable with hasSolvedLike, because an empty
     * cursor makes getInt throw.
     */
    public boolean getLikeInfo(String _questionCode, int _questionNumber){
        int like_info;
        // Both sides compare as text: question_number has text affinity, so the int stored by
        // insertSolvedLike is kept as '5', which equals the bound argument '5'.
        Cursor cursor = database.query("solved_like_info_table", null, "question_code = ? AND question_number = ?", new String[]{String.valueOf(_questionCode), String.valueOf(_questionNumber)}, null, null, null);
        cursor.moveToFirst();
        like_info = cursor.getInt(cursor.getColumnIndex("like_info"));
        cursor.close();

        // Only 0 means not liked; any other value reads as true, and updateLikeInfo writes 1 or 0.
        if(like_info == 0)
            return false;
        return true;
    }

    /**
     * Returns true when at least one row exists for the pair, whatever its like_info; no column is
     * read, only whether moveToFirst finds a row.
     */
    public boolean hasSolvedLike(String _questionCode, int _questionNumber){
        Cursor cursor = database.query("solved_like_info_table", null, "question_code = ? AND question_number = ?", new String[]{String.valueOf(_questionCode), String.valueOf(_questionNumber)}, null, null, null);

        boolean like = cursor.moveToFirst();
        cursor.close();

        return like;
    }

    /**
     * Deletes every era row and its autoincrement counter, then builds an empty table with the
     * same layout as in onCreate; updateEraRow changes nothing until initEraRows fills the table
     * again.
     */
    public void recreateEraTable() {
        database.execSQL("drop table if exists code_table_era");
        String sql = "create table code_table_era(_id integer primary key autoincrement, "
                + "era1 text not null, "
                + "era2 text not null, "
                + "era3 text not null, "
                + "era4 text not null, "
                + "era5 text not null, "
                + "era6 text not null, "
                + "era7 text not null, "
                + "era8 text not null);";

        database.execSQL(sql);
    }

    /**
     * Drops and rebuilds feed_table_v2, losing all stored questions; the column list must stay the
     * same as the one in onCreate and in the version 11 upgrade step.
     */
    public void recreateFeedV2Table() {
        database.execSQL("drop table if exists feed_table_v2");
        database.execSQL("create table feed_table_v2(_id integer primary key autoincrement, " +
                "questionFrom text not null, " +
                "question text not null , " +
                "je text not null , " +
                "source text not null , " +
                "bo text not null , " +
                "select1 text not null , " +
                "select2 text not null , " +
                "select3 text not null , " +
                "select4 text not null , " +
                "ex1 text not null, " +
                "ex2 text not null, " +
                "ex3 text not null, " +
                "ex4 text not null, " +
                "explanation text not null," +
                "answer text not null, " +
                "brain_note text not null );");
    }

    /**
     * Empties feed_table_OX by dropping and recreating it, with the same layout as in onCreate.
     */
    public void recreateFeedOxTable() {
        database.execSQL("drop table if exists feed_table_OX");
        database.execSQL("create table feed_table_OX(_id integer primary key autoincrement, " +
                "questionFrom_OX text not null, " +
                "question_OX text not null , " +
                "ex_OX text not null, " +
                "answer_OX text not null );");
    }

    /**
     * Rebuilds code_table_ox_era with no rows; initOxEraRows must run next so that ids 1 to 300
     * exist again.
     */
    public void recreateOxEraTable() {
        database.execSQL("drop table if exists code_table_ox_era");
        String sql = "create table code_table_ox_era(_id integer primary key autoincrement, "
                + "ox_era1 text not null, "
                + "ox_era2 text not null, "
                + "ox_era3 text not null, "
                + "ox_era4 text not null, "
                + "ox_era5 text not null, "
                + "ox_era6 text not null, "
                + "ox_era7 text not null, "
                + "ox_era8 text not null);";

        database.execSQL(sql);
    }

    /**
     * Rebuilds code_table_subjective with no rows; run initSubjectiveRows next so that
     * updateSubjectiveRow has rows to change.
     */
    public void recreateSubjectiveTable() {
        database.execSQL("drop table if exists code_table_subjective");
        String sql = "create table code_table_subjective(_id integer primary key autoincrement, "
                + "subjective1 text not null, "
                + "subjective2 text not null, "
                + "subjective3 text not null, "
                + "subjective4 text not null, "
                + "subjective5 text not null, "
                + "subjective6 text not null, "
                + "subjective7 text not null, "
                + "subjective8 text not null, "
                + "subjective9 text not null, "
                + "subjective10 text not null);";

        database.execSQL(sql);
    }

    /**
     * Rebuilds code_table_theme with no rows; initThemeRows then gives it 200 fresh rows.
     */
    public void recreateThemeTable() {
        database.execSQL("drop table if exists code_table_theme");
        String sql = "create table code_table_theme(_id integer primary key autoincrement, "
                + "theme1 text not null, "
                + "theme2 text not null, "
                + "theme3 text not null, "
                + "theme4 text not null, "
                + "theme5 text not null, "
                + "theme6 text not null, "
                + "theme7 text not null, "
                + "theme8 text not null, "
                + "theme9 text not null, "
                + "theme10 text not null, "
                + "theme11 text not null, "
                + "theme12 text not null, "
                + "theme13 text not null, "
                + "theme14 text not null, "
                + "theme15 text not null, "
                + "theme16 text not null, "
                + "theme17 text not null, "
                + "theme18 text not null, "
                + "theme19 text not null, "
                + "theme20 text not null);";

        database.execSQL(sql);
    }

    /**
     * Rebuilds lock_info_table with no rows; initLockInfoRows must follow before updateLockInfo
     * can change anything.
     */
    public void recreateLockInfoTable() {
        database.execSQL("drop table if exists lock_info_table");
        String sql = "create table lock_info_table(_id integer primary key autoincrement, "
                + "appearance text not null, "
                + "correct text not null, "
                + "wrong text not null);";

        database.execSQL(sql);
    }

    /**
     * Drops all saved scores; unlike the counter tables, score_table is not refilled, and
     * insertScore adds rows one at a time.
     */
    public void recreateScoreTable() {
        database.execSQL("drop table if exists score_table");
        String sql = "create table score_table(_id integer primary key autoincrement, "
                + "text text not null, "
                + "time text not null, "
                + "score text not null);";

        database.execSQL(sql);
    }

    /**
     * Returns every pre_contents row whose tag equals _tag, served by pre_contents_index; the
     * cursor is empty when no tag matches.
     */
    public Cursor getPreContents(String _tag){
        Cursor cursor;
        cursor = database.query("pre_contents", null, "tag = ?", new String[]{String.valueOf(_tag)}, null, null,null);

        return cursor;
    }

    /**
     * Returns every row of master_card_contents, including the img_file blob column, so the cursor
     * can be large.
     */
    public Cursor getMasterCardContents() {
        Cursor cursor;
        cursor = database.query("master_card_contents", null, null, null, null, null, null);
        return cursor;
    }

    /**
     * Filters on both indexes, which is the column order of master_card_contents_index; both are
     * compared as text.
     */
    public Cursor getMasterCardContentsByIndex(String _parentIndex, String _childIndex) {
        Cursor cursor;
        cursor = database.query("master_card_contents", null, "parent_index = ? AND child_index = ?", new String[]{String.valueOf(_parentIndex), String.valueOf(_childIndex)}, null, null, null);
        return cursor;
    }


    /**
     * Sets like_info to 1 or 0 on every row of the pair and returns the number of rows changed; it
     * returns 0 and inserts nothing when the pair has no row yet.
     */
    public long updateLikeInfo(String _questionCode, int _questionNumber, boolean _like){
        ContentValues values = new ContentValues();
        values.put("like_info", _like ? 1 : 0);

        return database.update("solved_like_info_table", values, "question_code = ? AND question_number = ?", new String[]{String.valueOf(_questionCode), String.valueOf(_questionNumber)});
    }

    // _column이 목록 범위 안에 있을 때만 값을 넣는다
    public void updateEraRow(int _column, int _value, long _row) {
        // Stays empty unless the loop below finds j equal to _column.
        ContentValues values = new ContentValues();

        // The bound is spinnerItems.length - 1, so only indexes from 0 to spinnerItems.length - 2
        // are written; for example, _column 2 matches at j = 2 and puts era3 = _value.
        for (int j = 0; j < eraData.spinnerItems.length - 1; j++) {
            if (_column == j)
                values.put(eraNames[_column], _value);
        }

        // _row is a long, so the concatenated WHERE clause holds only a number; if no row has that
        // _id, nothing changes.
        database.update("code_table_era", values, "_id=" + _row, null);
    }

    /**
     * Uses the same spinnerItems bound as updateEraRow, so the two era tables accept the same
     * column range; _column 0 writes ox_era1.
     */
    public void updateOxEraRow(int _column, int _value, long _row) {
        ContentValues values = new ContentValues();

        for (int j = 0; j < eraData.spinnerItems.length - 1; j++) {
            if (_column == j)
                values.put(oxEraNames[_column], _value);
        }

        database.update("code_table_ox_era", values, "_id=" + _row, null);
    }

    /**
     * Index range comes from topicNames.length - 1; for example, _index 0 writes subjective1 on
     * the row whose _id equals _row.
     */
    public void updateSubjectiveRow(int _index, int _value, long _row) {
        ContentValues values = new ContentValues();

        for (int j = 0; j < subjectiveData.topicNames.length - 1; j++) {
            if (_index == j)
                values.put(subjectiveNames[_index], _value);
        }

        database.update("code_table_subjective", values, "_id=" + _row, null);
    }

    /**
     * Index range comes from categoryNames.length - 1; for example, _column 19 writes theme20 only
     * when the loop reaches j = 19.
     */
    public void updateThemeRow(int _column, int _value, long _row) {
        ContentValues values = new ContentValues();

        for (int j = 0; j < themeData.categoryNames.length - 1; j++) {
            if (_column == j)
                values.put(themeNames[_column], _value);
        }

        database.update("code_table_theme", values, "_id=" + _row, null);
    }

    /**
     * _column is used directly as the column name with no range check, so it must be appearance,
     * correct or wrong; _row selects one of the ids made by initLockInfoRows.
     */
    public void updateLockInfo(String _column, int _value, long _row) {
        ContentValues values = new ContentValues();
        values.put(_column, _value);

        database.update("lock_info_table", values, "_id=" + _row, null);
    }

    /**
     * Returns true when a row with that _id was removed; _id is the primary key, so at most one
     * row is affected.
     */
    public boolean deleteFeedV2(long _rowIndex) {
        return database.delete("feed_table_v2", "_id=" + _rowIndex, null) > 0;
    }

    /**
     * True only when a saved master row with that _id existed and was deleted.
     */
    public boolean deleteSaveMaster(long _rowIndex) {
        return database.delete("save_master_table", "_id=" + _rowIndex, null) > 0;
    }

    /**
     * True only when the OX question with that _id existed and was deleted.
     */
    public boolean deleteFeedOx(long _rowIndex) {
        return database.delete("feed_table_OX", "_id=" + _rowIndex, null) > 0;
    }

    /**
     * Unfiltered, unordered cursor over all feed_table_v2 rows; the caller owns it and must close
     * it.
     */
    public Cursor getFeedV2() {
        Cursor c = database.query("feed_table_v2", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over all saved master rows; group_number and child_number come back as text.
     */
    public Cursor getSaveMaster() {
        Cursor c = database.query("save_master_table", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over every OX question row; the caller closes it.
     */
    public Cursor getFeedOx() {
        Cursor c = database.query("feed_table_OX", null, null, null, null, null, null);
        return c;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table feed_table_v2(_id integer primary key autoincrement, "
                + "questionFrom text not null, "
                + "question text not null , "
                + "je text not null , "
                + "source text not null , "
                + "bo text not null , "
                + "select1 text not null , "
                + "select2 text not null , "
                + "select3 text not null , "
                + "select4 text not null , "
                + "ex1 text not null, "
                + "ex2 text not null, "
                + "ex3 text not null, "
                + "ex4 text not null, "
                + "explanation text not null,"
                + "answer text not null, "
                + "brain_note text not null );";

        db.execSQL(sql);

        sql = "create table lock_info_table(_id integer primary key autoincrement, "
                + "appearance text not null, "
                + "correct text not null, "
                + "wrong text not null);";

        db.execSQL(sql);

        sql = "create table code_table_era(_id integer primary key autoincrement, "
                + "era1 text not null, "
                + "era2 text not null, "
                + "era3 text not null, "
                + "era4 text not null, "
                + "era5 text not null, "
                + "era6 text not null, "
                + "era7 text not null, "
                + "era8 text not null);";

        db.execSQL(sql);

        sql = "create table score_table(_id integer primary key autoincrement, "
                + "text text not null, "
                + "time text not null, "
                + "score text not null);";

        db.execSQL(sql);

        sql = "create table code_table_theme(_id integer primary key autoincrement, "
                + "theme1 text not null, "
                + "theme2 text not null, "
                + "theme3 text not null, "
                + "theme4 text not null, "
                + "theme5 text not null, "
                + "theme6 text not null, "
                + "theme7 text not null, "
                + "theme8 text not null, "
                + "theme9 text not null, "
                + "theme10 text not null, "
                + "theme11 text not null, "
                + "theme12 text not null, "
                + "theme13 text not null, "
                + "theme14 text not null, "
                + "theme15 text not null, "
                + "theme16 text not null, "
                + "theme17 text not null, "
                + "theme18 text not null, "
                + "theme19 text not null, "
                + "theme20 text not null);";

        db.execSQL(sql);

        sql = "create table feed_table_OX(_id integer primary key autoincrement, "
                + "questionFrom_OX text not null, "
                + "question_OX text not null , "
                + "ex_OX text not null, "
                + "answer_OX text not null );";

        db.execSQL(sql);

        sql = "create table code_table_ox_era(_id integer primary key autoincrement, "
                + "ox_era1 text not null, "
                + "ox_era2 text not null, "
                + "ox_era3 text not null, "
                + "ox_era4 text not null, "
                + "ox_era5 text not null, "
                + "ox_era6 text not null, "
                + "ox_era7 text not null, "
                + "ox_era8 text not null);";

        db.execSQL(sql);

        sql = "create table code_table_subjective(_id integer primary key autoincrement, "
                + "subjective1 text not null, "
                + "subjective2 text not null, "
                + "subjective3 text not null, "
                + "subjective4 text not null, "
                + "subjective5 text not null, "
                + "subjective6 text not null, "
                + "subjective7 text not null, "
                + "subjective8 text not null, "
                + "subjective9 text not null, "
                + "subjective10 text not null);";

        db.execSQL(sql);

        sql = "create table save_master_table(_id integer primary key autoincrement, "
                + "group_number text not null, "
                + "child_number text not null, "
                + "concept text not null);";

        db.execSQL(sql);

        // With "if not exists", this statement does nothing when the table is already there.
        sql = "create table if not exists master_card_list(_id integer primary key autoincrement, "
                + "list_index text not null, "
                + "parent_item text not null, "
                + "child_item text not null)";

        db.execSQL(sql);

        // Index on list_index, the column that lookups on this table would filter on.
        sql = "create index master_card_list_index on master_card_list (list_index)";

        db.execSQL(sql);

        sql = "create table if not exists master_card_contents(_id integer primary key autoincrement, "
                + "parent_index text not null, "
                + "child_index text not null, "
                + "format text not null, "
                + "_from text not null, "
                + "title text not null, "
                + "body text not null, "
                + "img_from text not null, "
                + "img_title text not null, "
                + "img_adr text not null, "
                + "img_file blob not null, "
                + "pre text not null)";


        db.execSQL(sql);

        // Same column pair that getMasterCardContentsByIndex filters on.
        sql = "create index master_card_contents_index on master_card_contents (parent_index, child_index)";

        db.execSQL(sql);

        sql = "create table if not exists master_card_summary(_id integer primary key autoincrement, "
                + "parent_index text not null, "
                + "child_index text not null, "
                + "item_index text not null, "
                + "body text not null)";


        db.execSQL(sql);

        // Covers all three index columns in the order parent, child, item.
        sql = "create index master_card_summary_index on master_card_summary (parent_index, child_index, item_index)";

        db.execSQL(sql);

        sql = "create table if not exists solved_like_info_table(_id integer primary key autoincrement, "
                + "question_code text not null, "
                + "question_number text not null, "
                + "like_info integer not null)";


        db.execSQL(sql);

        // Serves the question_code and question_number lookups in getLikeInfo, hasSolvedLike and
        // updateLikeInfo.
        sql = "create index solved_like_info_index on solved_like_info_table (question_code, question_number)";

        db.execSQL(sql);

        sql = "create table if not exists pre_contents(_id integer primary key autoincrement, "
                + "tag text not null, "
                + "question text not null, "
                + "je text not null, "
                + "bo text not null, "
                + "je_from text not null, "
                + "cho1 text not null, "
                + "cho2 text not null, "
                + "cho3 text not null, "
                + "cho4 text not null, "
                + "ex1 text not null, "
                + "ex2 text not null, "
                + "ex3 text not null, "
                + "ex4 text not null, "
                + "img blob not null, "
                + "link_dic text not null, "
                + "link_master text not null, "
                + "keyword text not null)";


        db.execSQL(sql);

        // Serves the tag filter in getPreContents.
        sql = "create index pre_contents_index on pre_contents (tag)";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Versions below 5 get save_master_table.
        if (oldVersion < 5) {
            try {
                String sql = "create table save_master_table(_id integer primary key autoincrement, "
                        + "group_number text not null, "
                        + "child_number text not null, "
                        + "concept text not null);";

                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Versions below 7 get lock_info_table; its rows come later from initLockInfoRows.
        if (oldVersion < 7) {
            try {
                String sql = "create table lock_info_table(_id integer primary key autoincrement, "
                        + "appearance text not null, "
                        + "correct text not null, "
                        + "wrong text not null);";

                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The table and its index are created together inside one try, so if the table creation
        // fails, the index statement is skipped.
        if (oldVersion < 9) {
            try {
                String sql = "create table if not exists solved_like_info_table(_id integer primary key autoincrement, "
                        + "question_code text not null, "
                        + "question_number text not null, "
                        + "like_info integer not null)";


                db.execSQL(sql);

                sql = "create index solved_like_info_index on solved_like_info_table (question_code, question_number)";

                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Versions below 10 get pre_contents and its tag index, with the same layout as in
        // onCreate.
        if (oldVersion < 10) {
            try {
                String sql = "create table if not exists pre_contents(_id integer primary key autoincrement, "
                        + "tag text not null, "
                        + "question text not null, "
                        + "je text not null, "
                        + "bo text not null, "
                        + "je_from text not null, "
                        + "cho1 text not null, "
                        + "cho2 text not null, "
                        + "cho3 text not null, "
                        + "cho4 text not null, "
                        + "ex1 text not null, "
                        + "ex2 text not null, "
                        + "ex3 text not null, "
                        + "ex4 text not null, "
                        + "img blob not null, "
                        + "link_dic text not null, "
                        + "link_master text not null, "
                        + "keyword text not null)";

                db.execSQL(sql);

                sql = "create index pre_contents_index on pre_contents (tag)";

                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Versions below 11 get feed_table_v2; because it uses a plain create table, an existing
        // table makes it throw, and the catch only prints the error.
        if (oldVersion < 11) {
            try {
                String sql = "create table feed_table_v2(_id integer primary key autoincrement, "
                        + "questionFrom text not null, "
                        + "question text not null , "
                        + "je text not null , "
                        + "source text not null , "
                        + "bo text not null , "
                        + "select1 text not null , "
                        + "select2 text not null , "
                        + "select3 text not null , "
                        + "select4 text not null , "
                        + "ex1 text not null, "
                        + "ex2 text not null, "
                        + "ex3 text not null, "
                        + "ex4 text not null, "
                        + "explanation text not null,"
                        + "answer text not null, "
                        + "brain_note text not null );";

                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Cursor over all era counter rows, in the order of their _id.
     */
    public Cursor getEra() {
        Cursor c = database.query("code_table_era", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over all OX era counter rows.
     */
    public Cursor getOxEra() {
        Cursor c = database.query("code_table_ox_era", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over all subjective counter rows.
     */
    public Cursor getSubjective() {
        Cursor c = database.query("code_table_subjective", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over all theme counter rows; columns theme1 to theme20 follow _id.
     */
    public Cursor getTheme() {
        Cursor c = database.query("code_table_theme", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over all lock rows, with counts as text.
     */
    public Cursor getLockInfo() {
        Cursor c = database.query("lock_info_table", null, null, null, null, null, null);
        return c;
    }

    /**
     * Cursor over every score row, in the order they were inserted.
     */
    public Cursor getScore() {
        Cursor c = database.query("score_table", null, null, null, null, null, null);
        return c;
    }

    /**
     * Inserts 300 zero rows into code_table_era in one transaction, like initOxEraRows; after
     * recreateEraTable these rows get _id 1 to 300 for updateEraRow.
     */
    public void initEraRows(){
        int rowCount = 300;
        ContentValues values = new ContentValues();

        database.beginTransaction();
        try {
            for (int index = 0; index < rowCount; index++) {
                values.put("era1", 0);
                values.put("era2", 0);
                values.put("era3", 0);
                values.put("era4", 0);
                values.put("era5", 0);
                values.put("era6", 0);
                values.put("era7", 0);
                values.put("era8", 0);


                // If an insert fails, insert returns -1 instead of throwing, so the loop continues
                // and the transaction still commits.
                database.insert("code_table_era", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
