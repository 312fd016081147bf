package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.backend.search.ElasticSearchSource
import java.util.concurrent.Executors

/**
 * The search results picked on a user playlist's search page (songs of the API, artists of the
 * device's library) and their saving into [playlist]: each API song is fetched for its stream, each
 * library artist gives its songs found; an item already in the playlist is left as it is.
 */
class SelectionManager(private val playlist: PlaylistInfo) {
    interface SelectionChangeListener {
        fun onSaveStarted(quantity: Int)
        fun onSingleDownloadCompleted()
        fun onSaveFinished(savedPlayables: List<PlaylistEntry>, notSavedPlayables: List<ElasticSearchSource>, saved: Int, outOf: Int)
    }

    private val artists = LinkedHashSet<ArtistItem>()
    private val sources = LinkedHashSet<ElasticSearchSource>()
    private var released = false

    fun selectArtist(artist: ArtistItem) { artists.add(artist) }

    fun deselectArtist(artist: ArtistItem) { artists.remove(artist) }

    fun selectSource(source: ElasticSearchSource) { sources.add(source) }

    fun deselectSource(source: ElasticSearchSource) { sources.remove(source) }

    fun getCount() = artists.size + sources.size

    fun clear() {
        artists.clear()
        sources.clear()
    }

    /** The screen is gone: saves still running no longer call back. */
    fun release() {
        released = true
        clear()
    }

    fun performAction(context: Context, listener: SelectionChangeListener) {
        val api = PlaylistApi(context)
        val songs = artists.flatMap { it.songs }
        val picked = sources.toList()
        val outOf = songs.size + picked.size
        listener.onSaveStarted(outOf)
        executor.execute {
            val saved = ArrayList<PlaylistEntry>()
            val notSaved = ArrayList<ElasticSearchSource>()
            songs.forEach { song ->
                api.addEntry(playlist.id, song.toPlayable() as SongPlayable)?.let { saved += it }
                post { listener.onSingleDownloadCompleted() }
            }
            picked.forEach { source ->
                val song = try {
                    GraphQLService.getSongResponse(source.id!!.toLong()).execute().body()?.data?.song
                } catch (e: Exception) {
                    null
                }
                val artist = song?.artist
                if (song == null || artist == null) notSaved += source
                else api.addEntry(playlist.id, SongPlayable(artist, song, song.albums?.nodes?.firstOrNull()))?.let { saved += it }
                post { listener.onSingleDownloadCompleted() }
            }
            post { listener.onSaveFinished(saved, notSaved, saved.size, outOf) }
        }
    }

    private fun post(action: () -> Unit) = mainHandler.post { if (!released) action() }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
