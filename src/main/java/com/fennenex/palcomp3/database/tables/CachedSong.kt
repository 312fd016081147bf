package com.fennenex.palcomp3.database.tables

import java.io.File
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A song file kept in the play cache; path + filename is the file. Row of table `cached_song` (columns as PalcoDatabase_Impl creates them). */
@Entity(tableName = "cached_song")
class CachedSong(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null,
    var path: String? = null,
    var filename: String? = null,
    var size: Long = 0,
    var songUid: Long? = null,
    var lastAccessDate: Long? = null,
    var creationDate: Long? = null,
    var lastModifiedDate: Long? = null
) {
    fun getFilePath(): String = File(path, filename ?: "").absolutePath
}
