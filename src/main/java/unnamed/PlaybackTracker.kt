package unnamed

import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin

/**
 * The song actions of a page's list (its hits page and where the page was opened from): a row's
 * download button downloads its song through the download service.
 */
class PlaybackTracker(private val page: HitsPage) {

    var playlistOrigin: PlaylistOrigin? = null

    fun onDownloadClicked(activity: PalcoBaseActivity, playable: SortableItem) {
        val service = AppEventBus.downloadService() ?: return
        ScreenLogger.log("PlaybackTracker", "download ${playable.title} from ${page.name} (${playlistOrigin?.type})")
        service.downloadPlayable(activity, playable) {}
    }

    fun release() {
        playlistOrigin = null
    }
}
