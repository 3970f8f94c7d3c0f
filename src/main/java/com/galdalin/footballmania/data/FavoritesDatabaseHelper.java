/*
 * Creates favorites.db at schema version 1 through SQLiteOpenHelper, and onCreate runs only when
 * the file does not exist yet. Each row stores a videoID and a title and gets an auto-increment
 * _id. Its timestamp is filled by the database at insert time unless one is given.
 */
package com.galdalin.footballmania.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the Favorites table: one row per video marked as a favourite, ordered by timestamp.
 */
public class FavoritesDatabaseHelper extends SQLiteOpenHelper {

    public FavoritesDatabaseHelper(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoID TEXT, title TEXT, "
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
