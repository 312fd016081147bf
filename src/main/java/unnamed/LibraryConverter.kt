package unnamed

import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns songs of the device's library into queue items. A song the app downloaded (its file is a saved song's
 * file) plays as that saved song, with its palco ids; any other plays from its file.
 */
class LibraryConverter(private val songDataSource: SongDataSource, private val podcastEpisodeDataSource: PodcastEpisodeDataSource) {

    suspend fun toPlayable(song: MusicTrack): SortableItem = toPlayables(listOf(song)).first()

    suspend fun toPlayables(songs: List<MusicTrack>): List<SortableItem> = withContext(Dispatchers.IO) {
        val api = PlaylistApi(songDataSource.appContext)
        songs.map { song -> song.path?.let { api.getSongPlayableByPath(it) } ?: songDataSource.toPlayable(song) }
    }
}
