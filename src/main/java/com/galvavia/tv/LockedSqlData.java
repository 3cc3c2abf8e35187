/*
 * Stores lock entries by name in a local SQLite database with two tables: one for live channel
 * categories and one for video-on-demand items. Callers call open() first, then insert, delete or
 * read names, then call close(). Inserts skip names that are already stored. Reads turn each
 * stored name back into a Category, copying the id from the category of the same name in
 * GlobalData. Any version upgrade drops both tables, so all stored locks are lost.
 */
package com.galvavia.tv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvavia.tv.Model.Category;

import java.util.ArrayList;

public class LockedSqlData {


    public static final String DATABASE_NAME = "SqliteLock.db";
    // Table Name
    public static final String TABLE_NAME1 = "one_table";
    // Table columns
    public static final String ID1 = "id";
    public static final String NAME1 = "Lock";
    public static final String CATID1 = "Category_Id";

    //Table for video on demand
    public static final String VOD_LOCK_TABLE = "two_table";
    public static final String VOD_ID = "vod_id";
    public static final String VOD_CAT = "vod_Category_Id";
    public static final String VOD_ITEM = "vod_item";


    // Database Version
    public static final int DATABASE_VERSION = 2;
    // Creating table query
    public static final String TABLE_LIVE = " CREATE TABLE "
            + TABLE_NAME1 + " (" + ID1
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME1 + " NOT NULL UNIQUE)";

    public static final String TABLE_VOD = " CREATE TABLE "
            + VOD_LOCK_TABLE + " (" + VOD_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VOD_ITEM + " NOT NULL UNIQUE)";

    /**
     * Set only by open(). Reads and inserts use this handle and deletes use dbHelper, so nothing
     * works until open() has run.
     */
    Context sqlContext;
    SQLiteDatabase sqLiteDatabase;
    private DbHelper dbHelper;

    public LockedSqlData(Context sqlContext1) {
        this.sqlContext = sqlContext1;

    }

    /**
     * The writable call creates the file and runs onCreate or onUpgrade when needed. The readable
     * call then normally hands back the same open database, so the field ends up writable either
     * way.
     */
    public LockedSqlData open() throws SQLException {

        dbHelper = new DbHelper(sqlContext);
        sqLiteDatabase = dbHelper.getWritableDatabase();

        sqLiteDatabase = dbHelper.getReadableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database that open() handed out. A later call on this object
     * needs another open().
     */
    public void close() {
        dbHelper.close();
    }


    /**
     * The UNIQUE constraint plus CONFLICT_IGNORE makes a repeated name a silent no-op, so
     * inserting "X" twice leaves one row.
     */
    public void insertVodData(String vod_item_name) {
        ContentValues cv = new ContentValues();
        cv.put(VOD_ITEM, vod_item_name);
        sqLiteDatabase.insertWithOnConflict(VOD_LOCK_TABLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Works like insertVodData, but on the live category table and its Lock column.
     */
    public void insertData(String categoryName) {


        ContentValues cv = new ContentValues();

        cv.put(NAME1, categoryName);

        sqLiteDatabase.insertWithOnConflict(TABLE_NAME1, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }


    /**
     * The name is passed as a bound argument rather than joined into the SQL. The result is true
     * whether or not a row matched.
     */
    public boolean deletecatRow(String option) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NAME1 + " WHERE " + NAME1 + "=?", new Object[]{option});
        return true;
    }


    /**
     * Counterpart of deletecatRow for the VOD table, with the same always-true result.
     */
    public boolean deletecatVodRow(String option) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.execSQL("DELETE FROM " + VOD_LOCK_TABLE + " WHERE " + VOD_ITEM + "=?", new Object[]{option});
        return true;
    }

    /**
     * Builds one Category per locked VOD item, with the id of the server's category of that name
     * once the categories are loaded. An empty table gives an empty list.
     */
    public ArrayList<Category> getVodAllData() {
        String vod_item_string[] = {VOD_ITEM};
        // There is no selection and no ORDER BY, so every row is read, in whatever order SQLite
        // returns them.
        Cursor vod_cur = sqLiteDatabase.query(VOD_LOCK_TABLE, vod_item_string, null, null, null, null, null);
        vod_cur.requery();
        ArrayList<Category> vod_arrayList = new ArrayList<>();
        Category vod_cat;
        // Only one column is queried, so this index is 0.
        int rowNum = vod_cur.getColumnIndex(VOD_ITEM);

        for (vod_cur.moveToFirst(); !vod_cur.isAfterLast(); vod_cur.moveToNext()) {
            vod_cat = new Category();
            vod_cat.name = vod_cur.getString(rowNum);
            // names only are kept: the id is that of the server's category of that name
            for (Category c : GlobalData.moviesCategory) if (c.name.equals(vod_cat.name)) vod_cat.id = c.id;
            vod_arrayList.add(vod_cat);

        }
        vod_cur.close();
        return vod_arrayList;
    }

    /**
     * Works like getVodAllData, but matches against GlobalData.channelsCategory. A name with no
     * match keeps Category's default id, and when several categories share a name the last one
     * wins.
     */
    public ArrayList<Category> getAllData() {
        String[] columns = {NAME1};
        Cursor cur = sqLiteDatabase.query(TABLE_NAME1, columns, null, null, null, null, null);
        ArrayList<Category> arrayList = new ArrayList<>();
        Category cat;
        int rowNum = cur.getColumnIndex(NAME1);

        for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
            cat = new Category();
            cat.name = cur.getString(rowNum);
            for (Category c : GlobalData.channelsCategory) if (c.name.equals(cat.name)) cat.id = c.id;
            arrayList.add(cat);

        }
        cur.close();
        return arrayList;
    }

    /**
     * Wraps the database file at DATABASE_VERSION 2. It creates the schema on first open and
     * rebuilds it on upgrade.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        @Override
        public void onCreate(SQLiteDatabase dbSql) {
            // Both tables are created together, so a fresh install always has both.
            dbSql.execSQL(TABLE_LIVE);
            dbSql.execSQL(TABLE_VOD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored data is not migrated: going from version 1 to 2 deletes every locked name and
            // recreates empty tables.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1);
            db.execSQL("DROP TABLE IF EXISTS " + VOD_LOCK_TABLE);
            onCreate(db);
        }
    }

}
