package unnamed

import com.fennenex.palcomp3.backend.api.PlaylistApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The saved (downloaded) copies of the episodes of the podcast shown: [sync] reads them from the
 * local database, [isDownloaded] answers for an episode of the list.
 */
class PodcastPager private constructor(private val playlistApi: PlaylistApi) :
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

    private val saved = HashMap<Long, PodcastPlayable?>()
    private var podcastId: Long? = null

    fun sync(podcastId: Long) {
        this.podcastId = podcastId
        synchronized(saved) { saved.clear() }
    }

    /** The episodes shown now (of any podcast): their saved copies are read again. */
    fun updateEpisodeIds(episodeIds: List<Long>) {
        synchronized(saved) { episodeIds.forEach { saved.remove(it) } }
    }

    fun isDownloaded(episodeId: Long): Boolean = synchronized(saved) {
        saved.getOrPut(episodeId) { playlistApi.getPodcastPlayable(episodeId) }
    }?.path != null

    companion object {
        private var instance: PodcastPager? = null

        fun getInstance(playlistApi: PlaylistApi): PodcastPager = instance ?: PodcastPager(playlistApi).also { instance = it }

        fun release() {
            instance?.cancel()
            instance = null
        }
    }
}
