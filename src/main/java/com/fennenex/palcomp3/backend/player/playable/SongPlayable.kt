package com.fennenex.palcomp3.backend.player.playable

import com.fennenex.palcomp3.backend.ads.SourceType
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.models.SavablePlaylistItem
import com.fennenex.palcomp3.models.playable.PlayableType
import unnamed.SortableItem

/**
 * A song of the queue: the song's palco id, names and where it plays from (stream or file).
 */
class SongPlayable(
    override val id: Long?,
    override val title: String?,
    override val artistName: String?,
    override val url: String?,
    override val duration: Long = 0,
    val slug: String? = null,
    val artistId: Long? = null,
    val artistDns: String? = null
) : SortableItem(), SavablePlaylistItem {

    var palcoArtist: Artist? = null
        private set
    var album: Album? = null
        private set

    /** The song of the API with its artist and album (null when it has none); the duration comes in seconds. */
    constructor(artist: Artist, song: Song, album: Album?) :
        this(song.id, song.name, artist.name, song.mp3Url, song.duration * 1000L, song.dns, artist.id, artist.dns) {
        this.palcoArtist = artist
        this.album = album
        this.downloadAllowed = song.downloadAllowed
    }

    /** False unless the server allows downloading the song. */
    var downloadAllowed: Boolean = false

    override fun isDownloadable(): Boolean = downloadAllowed

    /** Streamed, or played from its downloaded file ([path]). */
    fun getSourceType(): SourceType = if (path != null) SourceType.DOWNLOADED else SourceType.STREAMING

    override val type: PlayableType
        get() = PlayableType.SONG

    /** Its artist's images, kept for offline use when the song is downloaded. */
    val artistDetails = unnamed.ArtistDetails(artistId)

    // The members UpdateDatabaseWorker calls on a saved item.
    fun media(): SongPlayable = this
    fun songId(): Long? = id

    /** Its artist as the database keeps it (one object per song, so what is set on it is kept). */
    fun palcoArtist(): com.fennenex.palcomp3.database.tables.Artist = savedArtist

    private val savedArtist by lazy {
        val artist = palcoArtist
        val now = System.currentTimeMillis()
        com.fennenex.palcomp3.database.tables.Artist(name = artist?.name ?: artistName, dns = artist?.dns ?: artistDns,
            palcoArtistId = artist?.id ?: artistId, coverUrl = artist?.cover?.fullUrl, coverDominantColor = artist?.cover?.dominantColor,
            logoUrl = artist?.thumbnail?.url, logoUrl2x = artist?.thumbnail?.url2x, logoUrl3x = artist?.thumbnail?.url3x,
            largeHighlightUrl = artist?.highlightImage?.large?.url, largeHighlightUrl2x = artist?.highlightImage?.large?.url2x,
            largeHighlightUrl3x = artist?.highlightImage?.large?.url3x, profileColor = artist?.profileColor,
            genreName = artist?.genre?.name, genreDns = artist?.genre?.dns, creationDate = now, lastModifiedDate = now)
    }

    /** The album it belongs to, as an automatic playlist (null when it has none). */
    fun autoPlaylistInfo(): unnamed.AutoPlaylistInfo? = album?.let { unnamed.AutoPlaylistInfo(it.id.toString()) }
}
