package unnamed

import androidx.lifecycle.LifecycleOwner
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.customviews.ProgressButtonView
import com.fennenex.palcomp3.interfaces.PlayerListeners
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.PlayerService

/**
 * Binds an episode card to the player: while the episode is the one playing, its card shows it
 * playing (or paused) and how much of it was heard; the card's saved copy comes from
 * [cookiesController]. (Not backend.downloads.DownloadController, the download service's store.)
 */
class DownloadController(
    private val viewController: PalcoBaseActivity,
    private val cookiesController: PodcastPager,
    private val playableType: PlayableType
) {
    private var card: ProgressBindable? = null
    private var itemId: Long = -1
    private val progress = ProgressData()
    private var service: PlayerService? = null

    private val playListener = PlayerListeners.PlayListener { update() }
    private val pauseListener = PlayerListeners.PauseListener { update() }
    private val progressListener = PlaybackProgressListener { position, duration, _ ->
        if (isCurrent()) {
            progress.position = (position / 1000).toInt()
            if (duration > 0) progress.percentage.value = position.toFloat() / duration
        }
    }

    fun register(owner: LifecycleOwner) {
        PlayerService.withService(viewController) { service ->
            this.service = service
            service.addPlayListener(playListener)
            service.addPauseListener(pauseListener)
            service.addProgressListener(progressListener)
            update()
        }
    }

    fun bind(card: ProgressBindable, id: Int) {
        this.card?.detachProgress()
        this.card = card
        itemId = id.toLong()
        card.attachProgress(viewController, progress)
        update()
    }

    fun unregister() {
        service?.let {
            it.removePlayListener(playListener)
            it.removePauseListener(pauseListener)
            it.removeProgressListener(progressListener)
        }
        service = null
        card?.detachProgress()
        card = null
    }

    private fun isCurrent(): Boolean = service?.currentPlayable?.let { it.type == playableType && it.id == itemId } == true

    private fun update() {
        val playerService = service
        progress.playbackState.value = when {
            playerService != null && isCurrent() && playerService.isPlaying -> ProgressButtonView.PlaybackState.PLAYING
            playerService != null && isCurrent() -> ProgressButtonView.PlaybackState.PAUSED_IN_PROGRESS
            else -> ProgressButtonView.PlaybackState.INITIAL
        }
    }
}
