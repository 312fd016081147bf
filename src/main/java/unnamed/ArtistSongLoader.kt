package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** The songs of a loaded artist as playables, each with its play counts. */
class ArtistSongLoader {
    fun load(artist: Artist, onLoaded: (List<SortableItem>) -> Unit) {
        onLoaded(artist.songs?.nodes.orEmpty().map { song ->
            SongPlayable(artist, song, null).apply {
                stats = SortableItem.Stats(song.playsWeekly, song.playsMonthly, song.plays)
            }
        })
    }
}
