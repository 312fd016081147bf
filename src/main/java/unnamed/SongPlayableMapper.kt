package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** Makes the player's items of an artist's songs of one album, in their order. */
class SongPlayableMapper {

    fun map(artist: Artist, album: Album?, songs: List<Song>, done: (List<SongPlayable>) -> Unit) {
        done(songs.map { SongPlayable(artist, it, album) })
    }
}
