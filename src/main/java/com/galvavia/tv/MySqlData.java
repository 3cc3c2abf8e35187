/*
 * Stores favourite live and VOD channels in a local SQLite database with two parallel tables, each
 * keyed by an autoincrement id and a unique, non-null name. Callers construct it with a Context,
 * call open() to create the DbHelper and obtain the database, then insert, query or delete, and
 * call close() when done. Inserts skip rows whose name already exists, and each query method
 * returns one column as a list of strings, one entry per row.
 */
package com.galvavia.tv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MySqlData {

    // Database variables
    public static final int DATABASE_VERSION = 1;
    /**
     * Changing DATABASE_VERSION above the stored version makes DbHelper.onUpgrade run on the next
     * open.
     */
    public static final String DATABASE_NAME = "SqliteExample.db";
    public static final String TABLE_NAME = "favouritetable";
    // Table Columns
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String IMAGE_URL = "image_url";
    public static final String STREAM_URL = "stream_url";

    // VOD Table Columns
    public static final String VOD_FAVOURITE_TABLE = "favouritevodtable";
    public static final String VOD_ID = "fav_vod_id";
    public static final String VOD_NAME = "fav_vod_name";
    public static final String VOD_IMAGE_URL = "fav_vod_image_url";
    public static final String VOD_STREAM_URL = "fav_vod_stream_url";

    // Table creation statements
    public static final String FAV_LIVE_TABLE = " CREATE TABLE " + TABLE_NAME + " (" + ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME
            + " NOT NULL UNIQUE, " + IMAGE_URL + " URL, " + STREAM_URL + " URL" + " )";

    /**
     * Same layout as the live table, with the VOD column names.
     */
    public static final String FAV_VOD_TABLE = " CREATE TABLE " + VOD_FAVOURITE_TABLE + " (" + VOD_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VOD_NAME
            + " NOT NULL UNIQUE, " + VOD_IMAGE_URL + " URL, " + VOD_STREAM_URL + " URL" + " )";

    private DbHelper dbHelper;
    /**
     * Set only by open(), so every insert and query requires open() to have been called first.
     */
    SQLiteDatabase sqLiteDatabase;

    Context sqlContext;

    public MySqlData(Context c) {
        sqlContext = c;
    }

    /**
     * After getWritableDatabase creates or upgrades the file, getReadableDatabase returns that
     * same writable instance unless the database could only be opened read-only, so inserts
     * through sqLiteDatabase normally still work.
     */
    public MySqlData open() throws SQLException {
        dbHelper = new DbHelper(sqlContext);
        sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase = dbHelper.getReadableDatabase();
        return this;
    }

    /**
     * Closes the helper's open database; dbHelper is assigned only in open(), so calling close()
     * first fails with a NullPointerException.
     */
    public void close() {
        dbHelper.close();
    }

    public void insertVodData(String vod_favrt, String vod_imageurl, String vod_vediourl) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(VOD_NAME, vod_favrt);
        contentValues.put(VOD_IMAGE_URL, vod_imageurl);
        contentValues.put(VOD_STREAM_URL, vod_vediourl);
        // CONFLICT_IGNORE means a second insert with an existing name leaves the old row in place
        // and raises no error.
        sqLiteDatabase.insertWithOnConflict(VOD_FAVOURITE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);

    }

    public void insertData(String favrt, String imageurl, String vediourl) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAME, favrt);
        contentValues.put(IMAGE_URL, imageurl);
        contentValues.put(STREAM_URL, vediourl);
        // The name column is UNIQUE, so inserting a channel name that is already stored changes
        // nothing.
        sqLiteDatabase.insertWithOnConflict(TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);

    }

    /**
     * Returns every IMAGE_URL value in the live table in the order SQLite yields rows, as no
     * ordering is requested.
     */
    public ArrayList<String> getImagedata() {
        String[] res = {IMAGE_URL};
        Cursor curs2;
        curs2 = sqLiteDatabase.query(TABLE_NAME, res,
                null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum3 = curs2.getColumnIndex(IMAGE_URL);
        // On an empty table moveToFirst finds no row and isAfterLast is true, so the loop is
        // skipped and an empty list is returned.
        curs2.moveToFirst();
        while (!curs2.isAfterLast()) {
            String res2 = curs2.getString(rowNum3);
            arrayList.add(res2);
            curs2.moveToNext();
        }
        curs2.close();
        return arrayList;
    }

    public ArrayList<String> getVodImagedata() {
        String[] res = {VOD_IMAGE_URL};
        Cursor curs2;
        curs2 = sqLiteDatabase.query(VOD_FAVOURITE_TABLE, res,
                null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum3 = curs2.getColumnIndex(VOD_IMAGE_URL);
        curs2.moveToFirst();
        while (!curs2.isAfterLast()) {
            String res2 = curs2.getString(rowNum3);
            arrayList.add(res2);
            curs2.moveToNext();
        }
        curs2.close();
        return arrayList;
    }


    /**
     * Deletes live favourites whose name equals value, bound as a SQL argument; it returns true
     * whether or not any row matched.
     */
    public boolean deleteRow(String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + NAME + "=?", new Object[]{value});
        return true;
    }

    /**
     * Same as deleteRow but on the VOD table, again returning true even when nothing was deleted.
     */
    public boolean deletevodRow(String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + VOD_FAVOURITE_TABLE + " WHERE " + VOD_NAME + "=?", new Object[]{value});
        return true;
    }

    /**
     * Returns every VOD stream URL, using the same cursor walk as getImagedata.
     */
    public ArrayList<String> getVodUrldata() {
        String[] res = {VOD_STREAM_URL};
        Cursor curs2;
        curs2 = sqLiteDatabase.query(VOD_FAVOURITE_TABLE, res,
                null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum3 = curs2.getColumnIndex(VOD_STREAM_URL);
        curs2.moveToFirst();
        while (!curs2.isAfterLast()) {
            String res2 = curs2.getString(rowNum3);
            arrayList.add(res2);
            curs2.moveToNext();
        }
        curs2.close();
        return arrayList;
    }

    public ArrayList<String> getUrldata() {
        String[] res = {STREAM_URL};
        Cursor curs2;
        curs2 = sqLiteDatabase.query(TABLE_NAME, res,
                null, null, null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum3 = curs2.getColumnIndex(STREAM_URL);
        curs2.moveToFirst();
        while (!curs2.isAfterLast()) {
            String res2 = curs2.getString(rowNum3);
            arrayList.add(res2);
            curs2.moveToNext();
        }
        curs2.close();
        return arrayList;
    }

    /**
     * Three columns are queried, but only VOD_NAME is read from each row, so the result is a list
     * of names.
     */
    public ArrayList<String> getVodAllData() {
        String[] s = {VOD_NAME, VOD_IMAGE_URL, VOD_STREAM_URL};
        Cursor curs = sqLiteDatabase.query(VOD_FAVOURITE_TABLE, s, null, null
                , null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum = curs.getColumnIndex(VOD_NAME);
        curs.moveToFirst();
        while (!curs.isAfterLast()) {
            String res = curs.getString(rowNum);
            arrayList.add(res);
            curs.moveToNext();
        }
        curs.close();
        return arrayList;
    }

    /**
     * Like getVodAllData, this returns only the live table's names, one per row.
     */
    public ArrayList<String> getAllData() {
        String[] s = {NAME, IMAGE_URL, STREAM_URL};
        Cursor curs = sqLiteDatabase.query(TABLE_NAME, s, null, null
                , null, null, null);
        ArrayList<String> arrayList = new ArrayList<>();
        int rowNum = curs.getColumnIndex(NAME);
        curs.moveToFirst();
        while (!curs.isAfterLast()) {
            String res = curs.getString(rowNum);
            arrayList.add(res);
            curs.moveToNext();
        }
        curs.close();
        return arrayList;
    }

    /**
     * Creates both tables the first time the database file is opened and recreates them when the
     * version rises.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(FAV_VOD_TABLE);
            db.execSQL(FAV_LIVE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops both tables before recreating them, so every stored favourite is
            // lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + VOD_FAVOURITE_TABLE);
            onCreate(db);
        }
    }
}
