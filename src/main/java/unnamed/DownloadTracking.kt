package unnamed

import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.customviews.DownloadButton
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.DownloadService

/** The item a download button stands for (its id and kind). */
data class DownloadStatus(val id: Long, val type: PlayableType) {
    companion object {
        fun forEpisode(episode: com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode) =
            DownloadStatus(episode.episodeId.toLong(), PlayableType.PODCAST)
    }
}

/**
 * Keeps a download button in step with the download of its item: downloaded, downloading (with
 * its percent), failed, or not yet asked for.
 */
class DownloadTracking(private val page: HitsPage, private val service: DownloadService) {
    private val listeners = HashMap<DownloadButton, Pair<DownloadKey, DownloadItemListener>>()

    fun attach(button: DownloadButton, status: DownloadStatus, animate: Boolean) {
        val key = DownloadKey(status.id, status.type)
        val listener = object : DownloadItemListener {
            override fun onItemUpdated(item: DownloadItem) = show(button, item)
        }
        listeners[button] = key to listener
        service.registerItemListener(key, listener)
        val item = service.getDownload(key)
        when {
            item != null -> show(button, item)
            service.isPlayableDownloaded(status.id, status.type) -> button.state = DownloadButton.DownloadState.DOWNLOADED
            else -> button.state = DownloadButton.DownloadState.ACTIVE
        }
    }

    fun detach(button: DownloadButton) {
        listeners.remove(button)?.let { (key, listener) -> service.unregisterItemListener(key, listener) }
    }

    private fun show(button: DownloadButton, item: DownloadItem) {
        button.post {
            when {
                item.isCompleted() -> button.state = DownloadButton.DownloadState.DOWNLOADED
                item.isInProgress() -> {
                    button.state = DownloadButton.DownloadState.DOWNLOADING
                    button.updatePercentage(item.progress)
                }
                item.status == DownloadItem.State.ERROR -> button.state = DownloadButton.DownloadState.ERROR
                else -> button.state = DownloadButton.DownloadState.ACTIVE
            }
        }
    }
}
