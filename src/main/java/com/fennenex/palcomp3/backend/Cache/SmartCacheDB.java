/*
 * Stores SmartCacheSong records in one SQLite table keyed by the song's key, so a song's local
 * file path and size can be looked up later. Writes go through generateContentValuesFromObject,
 * which maps each field to a column and stamps last_access with the current time, and
 * insertOrUpdate then replaces any row that has the same key. get fills the caller's search object
 * in place from a single matching row, while getAll builds a new list, and both hand results to
 * listener callbacks instead of returning them. The three Async methods run the same calls on a
 * new thread per call, so their callbacks run on that thread. All methods use the mDatabase handle
 * inherited from CachedDataSource and return false or report empty results when it is null.
 */
package com.fennenex.palcomp3.Backend.Cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Cache data source storing general information about audio files loaded beforehand by the smart cache.
 * This info is used to know if a song is in cache and can be played without downloading it,
 * and contains the path where the file is stored.
 */
public class SmartCacheDB extends CachedDataSource<SmartCacheSong> {

    public static final String TABLE_NAME = "smart_songs";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SONG_NAME = "song_name";
    public static final String COLUMN_SONG_ID = "song_id";
    public static final String COLUMN_ARTIST_NAME = "artist_name";
    public static final String COLUMN_ARTIST_ID = "artist_id";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_FILE_SIZE = "file_size";
    public static final String COLUMN_LAST_ACCESS = "last_access";
    public static final String COLUMN_CREATION_TIME = "creation_time";

    /**
     * Schema for the table; _id is a text primary key, which is the uniqueness constraint that
     * CONFLICT_REPLACE in insertOrUpdate resolves against. creation_time is never written by this
     * class, so it takes its default on every insert, including a replacing one, because SQLite's
     * REPLACE removes the old row before inserting.
     */
    public static final String CREATE_COMMAND = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_SONG_NAME + " TEXT NOT NULL, " +
            COLUMN_SONG_ID + " TEXT NOT NULL, " +
            COLUMN_ARTIST_NAME + " TEXT NOT NULL, " +
            COLUMN_ARTIST_ID + " TEXT NOT NULL, " +
            COLUMN_FILE_PATH + " TEXT NOT NULL, " +
            COLUMN_FILE_SIZE + " INTEGER, " +
            COLUMN_LAST_ACCESS + " DATETIME DEFAULT CURRENT_TIMESTAMP, " +
            COLUMN_CREATION_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP " +
            ");";

    /**
     * Constructor of the SmartCacheDB class
     */
    public SmartCacheDB(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Builds a new projection array on each call, and the queries in get and getAll use it. Cursor
     * positions are looked up by name afterwards, so the order here does not matter to the
     * readers.
     */
    public String[] getAllColumns() {
        String[] allColumns = new String[] {
                COLUMN_ID,
                COLUMN_SONG_NAME,
                COLUMN_SONG_ID,
                COLUMN_ARTIST_NAME,
                COLUMN_ARTIST_ID,
                COLUMN_FILE_PATH,
                COLUMN_FILE_SIZE,
                COLUMN_LAST_ACCESS,
                COLUMN_CREATION_TIME
        };
        return allColumns;
    }

    @Override
    public boolean insertOrUpdate(SmartCacheSong object) {
        boolean finishWithSuccess = false;
        if (object != null && mDatabase != null) {
            try {
                Log.d("sqlite", String.format("INSERT OR UPDATE SONGS %s: %s - %s ",
                        object.getKey(),
                        object.getSongName(),
                        object.getArtistName()
                ));
                // With REPLACE, writing key "k1" twice leaves a single row holding the second
                // call's values instead of failing on the primary key.
                long returnValue = mDatabase.insertWithOnConflict(TABLE_NAME, null, generateContentValuesFromObject(object), SQLiteDatabase.CONFLICT_REPLACE);
                finishWithSuccess = (returnValue != -1);
            } catch (SQLiteException exception) {
                exception.getStackTrace();
                Log.e("sqlite", exception.getMessage());
            }
        }
        return finishWithSuccess;
    }

    @Override
    public void insertOrUpdateAsync(final SmartCacheSong object, final DBInsertListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.DBCallback(insertOrUpdate(object));
                }else{
                    insertOrUpdate(object);
                }
            }
        });

        thread.start();
    }


    @Override
    public boolean delete(SmartCacheSong object) {
        boolean finishWithSuccess = false;
        if (object != null && mDatabase != null) {
            String whereClause = COLUMN_ID + "= ?";
            try {
                long returnValue = mDatabase.delete(TABLE_NAME, whereClause, new String[]{object.getKey()});
                Log.d("sqlite", String.format("DELETE SONGS _id = %s: %s - %s | RESULT: %s",
                        object.getKey(),
                        object.getSongName(),
                        object.getArtistName(),
                        returnValue
                ));
                // mDatabase.delete returns the number of rows removed, so a key that matches no
                // row gives 0 and this still evaluates to true.
                finishWithSuccess = (returnValue != -1);
            } catch (SQLiteException exception) {
                exception.getStackTrace();
                Log.e("sqlite", exception.getMessage());
            }
        }
        return finishWithSuccess;
    }

    @Override
    public void get(SmartCacheSong searchObject, Context context, final DBGetListener listener) {
        if (mDatabase == null) {
            if (listener != null) {
                listener.DBCallback(null, false);
            }
        } else {
            String id = searchObject.getKey();
            Cursor cursor = mDatabase.query(TABLE_NAME, getAllColumns(), COLUMN_ID + " = ?", new String[]{ id }, null, null, null );
            Log.d("sqlite", String.format("SELECT SONGS WHERE: %s = ? (%s) | RESULT COUNT: %s", COLUMN_ID, id, cursor.getCount()));

            // Column positions are resolved once from the cursor so each row read below uses
            // indexes instead of repeated name lookups.
            final int COLUMN_ID_INDEX = cursor.getColumnIndex(COLUMN_ID);
            final int COLUMN_SONG_NAME_INDEX = cursor.getColumnIndex(COLUMN_SONG_NAME);
            final int COLUMN_SONG_ID_INDEX = cursor.getColumnIndex(COLUMN_SONG_ID);
            final int COLUMN_ARTIST_NAME_INDEX = cursor.getColumnIndex(COLUMN_ARTIST_NAME);
            final int COLUMN_ARTIST_ID_INDEX = cursor.getColumnIndex(COLUMN_ARTIST_ID);
            final int COLUMN_FILE_PATH_INDEX = cursor.getColumnIndex(COLUMN_FILE_PATH);
            final int COLUMN_FILE_SIZE_INDEX = cursor.getColumnIndex(COLUMN_FILE_SIZE);
            final int COLUMN_LAST_ACCESS_INDEX = cursor.getColumnIndex(COLUMN_LAST_ACCESS);

            // Because _id is the primary key, the count is 0 or 1; only an exact single match
            // fills the object.
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                searchObject.setKey(cursor.getString(COLUMN_ID_INDEX));
                searchObject.setSongName(cursor.getString(COLUMN_SONG_NAME_INDEX));
                searchObject.setSongId(cursor.getString(COLUMN_SONG_ID_INDEX));
                searchObject.setArtistName(cursor.getString(COLUMN_ARTIST_NAME_INDEX));
                searchObject.setArtistId(cursor.getString(COLUMN_ARTIST_ID_INDEX));
                searchObject.setFilePath(cursor.getString(COLUMN_FILE_PATH_INDEX));
                // The size column is read back as an int into the KB field, matching the value put
                // in generateContentValuesFromObject.
                searchObject.setSizeInKB(cursor.getInt(COLUMN_FILE_SIZE_INDEX));
                searchObject.setLastAccess(cursor.getString(COLUMN_LAST_ACCESS_INDEX));

                if (listener != null) {
                    listener.DBCallback(searchObject, false);
                }
            }else{
                if (listener != null) {
                    listener.DBCallback(null, false);
                }
            }

            // The cursor is closed only after the listener has run, so the callback executes while
            // the cursor is still open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every cached row as a new SmartCacheSong each, in the order SQLite yields them since
     * no ORDER BY is given. A null database or an empty table gives the listener an empty list
     * rather than null.
     */
    public void getAll(Context context, DBGetAllListener listener) {
        ArrayList<SmartCacheSong> resultList = new ArrayList<SmartCacheSong>();
        if (mDatabase == null) {
            if (listener != null) {
                listener.DBCallback(resultList);
            }
        } else {

            Cursor cursor = mDatabase.query(TABLE_NAME, getAllColumns(), null, null, null, null, null );
            Log.d("sqlite", "SELECT ALL ROWS: " + cursor.getCount());

            final int COLUMN_ID_INDEX = cursor.getColumnIndex(COLUMN_ID);
            final int COLUMN_SONG_NAME_INDEX = cursor.getColumnIndex(COLUMN_SONG_NAME);
            final int COLUMN_SONG_ID_INDEX = cursor.getColumnIndex(COLUMN_SONG_ID);
            final int COLUMN_ARTIST_NAME_INDEX = cursor.getColumnIndex(COLUMN_ARTIST_NAME);
            final int COLUMN_ARTIST_ID_INDEX = cursor.getColumnIndex(COLUMN_ARTIST_ID);
            final int COLUMN_FILE_PATH_INDEX = cursor.getColumnIndex(COLUMN_FILE_PATH);
            final int COLUMN_FILE_SIZE_INDEX = cursor.getColumnIndex(COLUMN_FILE_SIZE);
            final int COLUMN_LAST_ACCESS_INDEX = cursor.getColumnIndex(COLUMN_LAST_ACCESS);

            if (cursor != null) {
                // A fresh cursor starts before the first row, so moveToNext visits each row once
                // and ends after the last.
                while (cursor.moveToNext()) {
                    SmartCacheSong song = new SmartCacheSong();
                    song.setKey(cursor.getString(COLUMN_ID_INDEX));
                    song.setSongName(cursor.getString(COLUMN_SONG_NAME_INDEX));
                    song.setSongId(cursor.getString(COLUMN_SONG_ID_INDEX));
                    song.setArtistName(cursor.getString(COLUMN_ARTIST_NAME_INDEX));
                    song.setArtistId(cursor.getString(COLUMN_ARTIST_ID_INDEX));
                    song.setFilePath(cursor.getString(COLUMN_FILE_PATH_INDEX));
                    song.setSizeInKB(cursor.getInt(COLUMN_FILE_SIZE_INDEX));
                    song.setLastAccess(cursor.getString(COLUMN_LAST_ACCESS_INDEX));
                    resultList.add(song);
                }

                cursor.close();
            }

            if (listener != null) {
                listener.DBCallback(resultList);
            }
        }
    }

    /**
     * Runs getAll on a new thread; the listener receives the list on that thread.
     */
    public void getAllAsync(final Context context, final DBGetAllListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getAll(context, listener);
            }
        });

        thread.start();
    }

    @Override
    public void getAsync(final SmartCacheSong searchObject, final Context context, final DBGetListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                get(searchObject, context, listener);
            }
        });

        thread.start();
    }

    /**
     * Formats the current moment in the device's default time zone with a 24-hour clock, as
     * year-month-day then hours:minutes:seconds, so text comparison of stored values follows time
     * order.
     */
    private String getStringDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Maps a song to column values, returning null when the object is null. last_access is always
     * set to the current time rather than taken from the object, so every insertOrUpdate refreshes
     * it, and creation_time is left out so the schema default applies.
     */
    public ContentValues generateContentValuesFromObject(SmartCacheSong object) {
        ContentValues cv = null;
        if (object != null) {
            cv = new ContentValues();
            cv.put(COLUMN_ID, object.getKey());
            cv.put(COLUMN_SONG_NAME, object.getSongName());
            cv.put(COLUMN_SONG_ID, object.getSongId());
            cv.put(COLUMN_ARTIST_NAME, object.getArtistName());
            cv.put(COLUMN_ARTIST_ID, object.getArtistId());
            cv.put(COLUMN_FILE_PATH, object.getFilePath());
            cv.put(COLUMN_FILE_SIZE, object.getSizeInKB());
            cv.put(COLUMN_LAST_ACCESS, getStringDateTime());
        }

        return cv;
    }
}
