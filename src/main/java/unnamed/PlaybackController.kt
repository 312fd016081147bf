package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.player.PlayerFacade

/**
 * The controls from outside the app's screens (notification actions): each goes to the player of
 * the running PlayerService; with no service running nothing happens.
 */
class PlaybackController private constructor() {

    companion object {
        private val instance = PlaybackController()

        @JvmStatic
        fun getInstance(): PlaybackController = instance
    }

    private val player: PlayerFacade?
        get() = PlayerFacade.getInstance()

    fun togglePlayPause() {
        player?.togglePlayPause()
    }

    fun skipToNext(fromUser: Boolean) {
        player?.next()
    }

    fun skipToPrevious(fromUser: Boolean) {
        player?.previous()
    }

    fun rewind(fromUser: Boolean) {
        player?.rewind()
    }

    fun fastForward(fromUser: Boolean) {
        player?.fastForward()
    }

    fun clear() {
        player?.clear()
    }

    fun forceClear(context: Context) {
        player?.forceClear()
    }
}
