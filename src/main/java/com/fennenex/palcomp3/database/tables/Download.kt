package com.fennenex.palcomp3.database.tables

import androidx.room.Entity

/** One download of a playable, keyed by its palco id and playable type. Row of table `download` (columns as PalcoDatabase_Impl creates them). */
@Entity(tableName = "download", primaryKeys = ["palcoId", "playableType"])
class Download(
    var palcoId: Long = 0,
    var playableType: Int = 0,
    var androidDownloadId: Long? = null,
    var status: Int? = null,
    var path: String? = null,
    var entryType: Int? = null,
    var isClearedFromHistory: Boolean? = null,
    var creationDate: Long? = null,
    var lastModifiedDate: Long? = null
)
