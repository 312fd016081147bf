package com.fennenex.fennenex_downloader.data.download.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One download handed to the system download manager, keyed by its id there. Row of table `download` (columns as DownloaderDatabase_Impl creates them). */
@Entity(tableName = "download")
class DownloadDb(
    @PrimaryKey var downloadId: Long,
    var path: String,
    var playableType: Int,
    var authorName: String,
    var title: String,
    var fileExtension: String,
    var palcoId: Long,
    var authorSlug: String,
    var titleSlug: String,
    var albumName: String? = null,
    var composerName: String? = null,
    var albumImagePath: String? = null,
    var downloadManagerError: String? = null
)
