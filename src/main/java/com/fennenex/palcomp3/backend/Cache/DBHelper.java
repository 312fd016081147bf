/*
 * Opens the cache's SQLite database and creates its single table, which holds one row per cached
 * song with its file path, its size, and access and creation timestamps that default to the time
 * of insertion.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String NAME = "palcomp3_smartcache.sqlite";
    /**
     * SQLiteOpenHelper calls onCreate for a new database and calls onUpgrade only when the stored
     * version is lower than this one, so raising this number is what triggers onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int VER_1_0 = 1;

    public DBHelper(Context context) {
        super(context, NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String SONGS_CREATE = "CREATE TABLE smart_songs("
                + "_id TEXT PRIMARY KEY, "
                + "song_name TEXT NOT NULL, "
                + "song_id TEXT NOT NULL, "
                + "artist_name TEXT NOT NULL, "
                + "artist_id TEXT NOT NULL, "
                + "file_path TEXT NOT NULL, "
                + "file_size INTEGER, "
                + "last_access DATETIME DEFAULT CURRENT_TIMESTAMP, "
                + "creation_time DATETIME DEFAULT CURRENT_TIMESTAMP "
               + ");";

        db.execSQL(SONGS_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean alreadyLookedForUpdates = false;

        switch (oldVersion) {
            // Upgrading from version 1 leaves the table and its rows untouched.
            case VER_1_0:
                alreadyLookedForUpdates = true;
                break;
            default:
                break;
        }

        // unknown versions get the table recreated
        if(!alreadyLookedForUpdates) {
            String SONGS_DROP = "DROP TABLE IF EXISTS smart_songs";
            db.execSQL(SONGS_DROP);

            onCreate(db);
        }
    }
}
