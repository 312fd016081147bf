package unnamed

/**
 * A song of the device's music library (MediaStore): its file (content uri, and path when known), artist and album.
 */
class MusicTrack(val mediaId: Long, val title: String, val artist: ArtistItem, val album: AlbumItem, val uriString: String, override val path: String? = null) : SongItem() {
    override val id: Long
        get() = mediaId
    override val name: String
        get() = title
    override val artistName: String
        get() = artist.name
    override val albumName: String
        get() = album.name

    override fun toPlayable(): SortableItem = saved ?: com.fennenex.palcomp3.backend.player.playable.SongPlayable(null, title, artist.name, uriString)
}
