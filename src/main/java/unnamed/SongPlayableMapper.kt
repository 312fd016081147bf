package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * Makes the player's items of songs, in their order: an artist's songs of one album, or songs that
 * each name their own artist and first album (songs without an artist are left out).
 */
class SongPlayableMapper {

    fun map(artist: Artist, album: Album?, songs: List<Song>, done: (List<SongPlayable>) -> Unit) {
        done(songs.map { SongPlayable(artist, it, album) })
    }

    fun map(songs: List<Song>?, done: (List<SongPlayable>) -> Unit) {
        done(songs.orEmpty().mapNotNull { song -> song.artist?.let { SongPlayable(it, song, song.albums?.nodes?.firstOrNull()) } })
    }
}
