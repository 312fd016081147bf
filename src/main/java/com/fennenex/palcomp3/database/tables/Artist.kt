package com.fennenex.palcomp3.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved artist with its images (remote urls and the local copies) and its ids on both sites. Row of table `artist` (columns as PalcoDatabase_Impl creates them). */
@Entity(tableName = "artist")
class Artist(
    @PrimaryKey(autoGenerate = true) var uid: Long? = null,
    var name: String? = null,
    var dns: String? = null,
    var coverUrl: String? = null,
    var coverUrl2x: String? = null,
    var coverUrl3x: String? = null,
    var coverDominantColor: String? = null,
    var localCoverUrl: String? = null,
    var localCoverSize: Long? = null,
    var logoUrl: String? = null,
    var logoUrl2x: String? = null,
    var logoUrl3x: String? = null,
    var logoDominantColor: String? = null,
    var localLogoUrl: String? = null,
    var localLogoSize: Long? = null,
    var largeHighlightUrl: String? = null,
    var largeHighlightUrl2x: String? = null,
    var largeHighlightUrl3x: String? = null,
    var largeHighlightDominantColor: String? = null,
    var localLargeHighlightUrl: String? = null,
    var localLargeHighlightSize: Long? = null,
    var mediumHighlightUrl: String? = null,
    var mediumHighlightUrl2x: String? = null,
    var mediumHighlightUrl3x: String? = null,
    var mediumHighlightDominantColor: String? = null,
    var profileColor: String? = null,
    var genreName: String? = null,
    var genreDns: String? = null,
    var genreId: Long? = null,
    var androidArtistId: Long? = null,
    var palcoArtistId: Long? = null,
    var letrasArtistId: Long? = null,
    var letrasArtistDns: String? = null,
    var creationDate: Long? = null,
    var lastModifiedDate: Long? = null
)
