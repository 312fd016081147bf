package unnamed

import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

/**
 * The action button of a song row on a screen: a song not yet downloaded is handed to the download
 * service (the download is counted for the screen); after [release] the rows' actions do nothing.
 */
class PlaybackHelper(private val screen: AnalyticsTracker.Screen) {

    private var released = false

    fun isDownloaded(playable: SortableItem): Boolean {
        val id = playable.id ?: return false
        return AppEventBus.downloadService?.isPlayableDownloaded(id, playable.type) == true
    }

    fun handlePlayable(activity: PalcoBaseActivity, playable: SortableItem) {
        if (released || isDownloaded(playable)) return
        AppEventBus.downloadService?.downloadPlayables(activity, listOf(playable)) { started ->
            if (started) AnalyticsTracker.logEvent(activity, "download_" + screen.value)
        }
    }

    fun release() {
        released = true
    }
}
