package com.fennenex.palcomp3.backend.player

import com.fennenex.cifraclubads.core.mediator.AdMediator
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.models.SavablePlaylistItem
import unnamed.AppEventBus
import unnamed.MonetizationConfigRepository
import unnamed.ScreenLogger
import unnamed.SortableItem

/**
 * Downloads a page's songs that are not downloaded yet ("download all"), after the rewarded ad the
 * page offers for it. The ad mediator serves no rewarded ad (it has interstitials only), so the
 * download goes on as an ad's fallback does; a page that was already rewarded skips the ad too.
 */
class PlaybackController(
    private val songs: List<SavablePlaylistItem>,
    private val activity: PalcoBaseActivity,
    private val adMediator: AdMediator,
    private val page: HitsPage,
    private val origin: PlaylistOrigin?,
    private val listener: Listener?,
    private var skipRewardedAd: Boolean,
    private val monetizationConfigRepository: MonetizationConfigRepository
) {

    /** Told once the downloads were handed to the download service. */
    interface Listener {
        fun onDownloadAllStarted()
    }

    /** True once the page was rewarded, so that a recreated page does not ask again. */
    fun shouldSkipRewardedAd(): Boolean = skipRewardedAd

    /** Hands the songs to the download service; true when it is running to take them. */
    fun startDownload(): Boolean {
        val service = AppEventBus.downloadService ?: return false
        ScreenLogger.log("PlaybackController", "download all: ${songs.size} songs, ${page.name}, ${origin?.type}")
        skipRewardedAd = true
        service.downloadPlayables(activity, songs.filterIsInstance<SortableItem>()) { started ->
            if (started) activity.runOnUiThread { listener?.onDownloadAllStarted() }
        }
        return true
    }
}
