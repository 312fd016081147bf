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
) {
    // The members UpdateDatabaseWorker calls on a saved artist (its PalcoArtist).
    fun id(): Long = palcoArtistId ?: 0
    fun palcoId(): Long? = palcoArtistId
    /** The artist's id on the lyrics site, as its API takes it in the path. */
    fun letrasId(): String? = letrasArtistId?.toString()
    fun coverUrl(): String? = coverUrl
    fun logoUrl(): String? = logoUrl
    fun highlightsUrl(): String? = largeHighlightUrl
    /** The largest size of each image that is known. */
    fun coverFullUrl(): String? = coverUrl3x ?: coverUrl2x ?: coverUrl
    fun logoFullUrl(): String? = logoUrl3x ?: logoUrl2x ?: logoUrl
    fun highlightsFullUrl(): String? = largeHighlightUrl3x ?: largeHighlightUrl2x ?: largeHighlightUrl

    // The local copy of each image: its file uri and what the downloader reports with it (the file's size).
    fun setCoverFileUri(uri: String) { localCoverUrl = uri }
    fun setCoverId(size: Long) { localCoverSize = size }
    fun setLogoFileUri(uri: String) { localLogoUrl = uri }
    fun setLogoId(size: Long) { localLogoSize = size }
    fun setHighlightsFileUri(uri: String) { localLargeHighlightUrl = uri }
    fun setHighlightsId(size: Long) { localLargeHighlightSize = size }

    /** Takes the name, slug and images of the artist as the lyrics site has it now. */
    fun updateFromLetras(artist: com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) {
        name = artist.name
        letrasArtistDns = artist.dns
        coverUrl = artist.headImage.original
        logoUrl = artist.image.thumb
        lastModifiedDate = System.currentTimeMillis()
    }
}
