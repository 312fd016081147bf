package com.fennenex.palcomp3.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved song: its metadata, its local file and its links to artist and album. Row of table `song` (columns as PalcoDatabase_Impl creates them). */
@Entity(tableName = "song")
class Song(
    @PrimaryKey(autoGenerate = true) var uid: Long = 0,
    var name: String? = null,
    var dns: String? = null,
    var mp3Url: String? = null,
    var filePath: String? = null,
    var fileSize: Long = 0,
    var duration: Long = 0,
    var weeklyPlays: Long = 0,
    var monthlyPlays: Long = 0,
    var totalPlays: Long = 0,
    var lyrics: String? = null,
    var isDownloadAllowed: Boolean = true,
    var isAdAllowed: Boolean = true,
    var releaseDate: Long? = null,
    var artistUid: Long? = null,
    var albumUid: Long? = null,
    var palcoSongId: Long? = null,
    var androidSongId: Long? = null,
    var youtubeId: String? = null,
    var localHits: Int = 0,
    var lastAccessed: Long? = null,
    var creationDate: Long? = null,
    var lastModifiedDate: Long? = null
)
