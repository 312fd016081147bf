package unnamed

import com.fennenex.palcomp3.services.PlayerService

/**
 * The queue sheet's actions on the player's queue, and the one refresh its list gets when the
 * playback or keep-listening state changes.
 */
class QueueController(private val playerService: PlayerService) {

    /** Rebinds the queue list; set by its adapter. */
    var onChanged: (() -> Unit)? = null

    fun removeItemAt(index: Int) {
        val items = ArrayList(playerService.playerQueue?.playlist ?: return)
        items.removeAt(index)
        playerService.setPlaylist(items)
    }

    /** Plays the queue's item at [index]. */
    fun playItemAt(index: Int) {
        playerService.seekToIndex(index)
    }

    fun onKeepListeningChanged() {
        onChanged?.invoke()
    }

    fun onPlaybackStateChanged() {
        onChanged?.invoke()
    }

    fun release() {
        onChanged = null
    }
}
