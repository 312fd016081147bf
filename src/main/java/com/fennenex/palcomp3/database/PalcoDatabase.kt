package com.fennenex.palcomp3.database

import androidx.room.RoomDatabase
import unnamed.AlbumDao
import unnamed.ArtistDao
import unnamed.ConfigDao
import unnamed.DownloadDao
import unnamed.FavoriteDao
import unnamed.GenreDao
import unnamed.HistoryDao
import unnamed.PlaylistDao
import unnamed.ProfileDao
import unnamed.ReactionDao
import unnamed.RecentDao
import unnamed.SearchDao
import unnamed.SongDao
import unnamed.UserDao

/**
 * Subclass of Room's RoomDatabase. Each DAO is reached only through one of these abstract
 * accessors, so a new DAO needs a new accessor here.
 */
abstract class PalcoDatabase : RoomDatabase() {
    abstract fun albumDao(): AlbumDao
    abstract fun artistDao(): ArtistDao
    abstract fun configDao(): ConfigDao
    abstract fun downloadDao(): DownloadDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun genreDao(): GenreDao
    abstract fun historyDao(): HistoryDao
    abstract fun playlistDao(): PlaylistDao
    abstract fun profileDao(): ProfileDao
    abstract fun reactionDao(): ReactionDao
    abstract fun recentDao(): RecentDao
    abstract fun searchDao(): SearchDao
    abstract fun songDao(): SongDao
    abstract fun userDao(): UserDao
}
