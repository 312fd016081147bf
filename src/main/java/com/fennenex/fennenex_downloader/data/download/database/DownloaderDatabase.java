/*
 * Keeps one lazily built Room database for the whole process, stored in a static field, and gives
 * callers the DownloadDao for the download table through it.
 */
package com.fennenex.fennenex_downloader.data.download.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.DownloadDao;

/**
 * Downloader Database
 *
 * Provides access to the download table.
 */
public abstract class DownloaderDatabase extends RoomDatabase {


    public abstract DownloadDao downloadDao();

    private static volatile DownloaderDatabase instance;

    /** The downloader's one database of the process. */
    public static DownloaderDatabase getInstance(Context context) {
        // The unlocked check skips the lock once the database exists, and the second check inside
        // the lock stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (DownloaderDatabase.class) {
                if (instance == null) {
                    // Passing the application context means the instance, which lives as long as
                    // the process, does not hold on to an activity or other short-lived context.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DownloaderDatabase.class, "downloader.db").build();
                }
            }
        }
        return instance;
    }


}
