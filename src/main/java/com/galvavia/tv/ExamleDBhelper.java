/*
 * Manages an SQLite file with one favourites table keyed by name, where each row holds an image
 * URL and a stream URL. SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade
 * when DATABASE_VERSION rises; onUpgrade drops the table, so its rows are lost. insertData writes
 * one row and reports whether it was saved, and getAllData returns all rows as a cursor, or null
 * when the table is empty.
 */
package com.galvavia.tv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

//this is make table for save favourite channels
public class ExamleDBhelper extends SQLiteOpenHelper {

    /**
     * A column name, not the table name; as the primary key, each favourite name can occur only
     * once.
     */
    public static final String NAME = "FAVOURITIES";
    public static final String STREAM_URL = "stream_url";
    public static final String IMAGE_URL = "image_url";
    public static final String DATABASE_NAME = "SqliteExample.db";
    public static final String TABLE_NAME = "my_tABLE";
    public static final int DATABASE_VERSION = 1;

    public ExamleDBhelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // URL is not an SQLite type name, so under SQLite's affinity rules those columns get
        // numeric affinity, and URL strings, which are not numbers, stay stored as text.
        String mysql =

                " CREATE TABLE "+TABLE_NAME+" ("+NAME+" TEXT PRIMARY KEY,"
                        + " "+IMAGE_URL+" URL,"
                        + " "+STREAM_URL+" URL )";
        db.execSQL(mysql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    /**
     * The caller must close a non-null cursor. On an empty table, a toast is shown through
     * LogInActivity._ctx, the cursor is closed and null is returned.
     */
    public  Cursor getAllData(){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectAll="SELECT  * FROM "+TABLE_NAME ;
        Cursor res=db.rawQuery(selectAll, null);
        if(res.getCount()==0){
            Toast.makeText(LogInActivity._ctx,"No Data Found ", Toast.LENGTH_LONG).show();
            res.close();
            res=null;
        }
        return res;
    }

    /**
     * Returns true when insert gives a row id, false when the row could not be saved.
     */
    public boolean insertData(String favrt, String imageurl, String vediourl) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(NAME, favrt);
            contentValues.put(IMAGE_URL, imageurl);
            contentValues.put(STREAM_URL, vediourl);

            // insert returns -1 rather than throwing on a constraint failure, so inserting a name
            // that already exists gives false.
            long row = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
            sqLiteDatabase.close();
            // getAllData opens the database again to read it; its cursor is only closed, and its
            // rows are not used.
            Cursor all = getAllData();
            if (all != null) all.close();
            return row != -1;
        } catch (Exception e) {

            return false;

        }

    }

}
