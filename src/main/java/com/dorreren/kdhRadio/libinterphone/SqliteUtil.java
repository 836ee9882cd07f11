/*
 * Stores one start-up flag as text in row 1 of a one-table SQLite database; each static read or
 * write opens its own helper and closes it afterwards, so callers need only a Context.
 */
package com.dorreren.kdhRadio.libinterphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the start-up flag in SQLite: 0 first start, 1 Chinese, 2 English.
 */
public class SqliteUtil extends SQLiteOpenHelper {
    private static final String DB_NAME = "kdhRadio.db";

    private SqliteUtil(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The flag column is TEXT, so a read parses it back to an int.
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, isfirst TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //读取启动标记
    public static int User_Read_isfirst(Context context) {
        SqliteUtil helper = new SqliteUtil(context);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT isfirst FROM user WHERE id = ?", new String[]{"1"})) {
            // A database with no row yet reads as 0, the first-start value; a stored text that is
            // not a number would make parseInt throw NumberFormatException.
            return cursor.moveToFirst() ? Integer.parseInt(cursor.getString(0)) : 0;
        } finally {
            helper.close();
        }
    }

    //写入启动标记
    public static void User_Write_isfirst(Context context, String isfirst) {
        SqliteUtil helper = new SqliteUtil(context);
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("isfirst", isfirst);
        // Replacing on conflict keeps id 1 as the only row, so a second write overwrites the flag
        // instead of failing on the primary key.
        helper.getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
    }
}
