/*
 * Declares the app's Room database and hands out one shared instance per process. Each abstract
 * DAO property gives access to one group of tables, and Room generates their code. getInstance()
 * builds the database lazily on first use, using double-checked locking so that concurrent first
 * calls build it only once. Every later caller gets the same object.
 */
package com.fennenex.palcomp3.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.AlbumDao
import unnamed.ArtistDao
import unnamed.CachedSongDao
import unnamed.DownloadDao
import unnamed.HomeHitDao
import unnamed.GenreDao
import unnamed.PodcastDao
import unnamed.PlaylistDao
import unnamed.PodcastEpisodeDao
import unnamed.PodcastGenreDao
import unnamed.PodcastSortingDao
import unnamed.StoryDao
import unnamed.SongDao
import unnamed.UnsentHitDao

abstract class PalcoDatabase : RoomDatabase() {
    abstract val albumDao: AlbumDao
    abstract val artistDao: ArtistDao
    abstract val cachedSongDao: CachedSongDao
    abstract val downloadDao: DownloadDao
    abstract val homeHitDao: HomeHitDao
    abstract val genreDao: GenreDao
    abstract val podcastDao: PodcastDao
    abstract val playlistDao: PlaylistDao
    abstract val podcastEpisodeDao: PodcastEpisodeDao
    abstract val podcastGenreDao: PodcastGenreDao
    abstract val podcastSortingDao: PodcastSortingDao
    abstract val storyDao: StoryDao
    abstract val songDao: SongDao
    abstract val unsentHitDao: UnsentHitDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to threads reading outside the lock, so a
         * built instance is never missed.
         */
        @Volatile private var instance: PalcoDatabase? = null

        /** The one database of the process (schema version 14; no migration steps exist, so an older file is rebuilt). */
        @JvmStatic
        fun getInstance(context: Context): PalcoDatabase = instance ?: synchronized(this) {
            // This second null check runs under the lock, so a thread that waited while another
            // built the database reuses that one. The application context is used so the singleton
            // holds no reference to an Activity.
            instance ?: Room.databaseBuilder(context.applicationContext, PalcoDatabase::class.java, "palco.db")
                .fallbackToDestructiveMigration()
                .build().also { instance = it }
        }
    }
}
