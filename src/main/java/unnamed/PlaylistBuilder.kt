package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * Makes the queue items of a list of songs of the API (each with its artist and first album) and
 * hands them to the callback; songs without an artist are left out.
 */
class PlaylistBuilder {
    fun build(items: List<*>?, callback: (List<SongPlayable>) -> Unit) {
        val playables = items.orEmpty().filterIsInstance<Song>().mapNotNull { song ->
            song.artist?.let { SongPlayable(it, song, song.albums?.nodes?.firstOrNull()) }
        }
        callback(playables)
    }

    /** The queue items of songs of one artist, each with the first of [albums] (none when null). */
    fun build(artist: Artist, albums: List<Album>?, songList: List<Song>): List<SongPlayable> =
        songList.map { SongPlayable(artist, it, albums?.firstOrNull()) }

    /** The queue items of offline library songs, in order: each song's saved copy, else its file. */
    fun buildTracks(items: List<SongItem>): List<SortableItem> = items.map { it.toPlayable() }
}
