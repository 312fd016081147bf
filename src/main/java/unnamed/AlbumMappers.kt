package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Album

/** Album models for the player's items. */
object AlbumMappers {

    /** The album a queue item keeps: its ids, names and picture, without its track list. */
    @JvmStatic
    fun toPlaylistAlbum(album: Album): Album = Album().apply {
        relayId = album.relayId
        id = album.id
        artistId = album.artistId
        dns = album.dns
        name = album.name
        year = album.year
        picture = album.picture
        artist = album.artist
        type = album.type
    }
}
