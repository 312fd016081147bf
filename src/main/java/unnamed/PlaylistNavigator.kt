package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.services.PlayerService

/**
 * Puts a list of songs or episodes into the player as its queue: where to start, shuffled or not,
 * where the list came from, and whether it starts playing at once. PlayRequest is this class.
 */
class PlaylistNavigator private constructor(private val context: Context, private val items: List<SortableItem>) {

    companion object {
        @JvmStatic
        fun from(context: Context, items: List<SortableItem>) = PlaylistNavigator(context, items)
    }

    private var startIndex = 0
    private var shuffle = false
    private var autoPlay = true
    private var origin: PlaylistOrigin? = null
    private var source: PlaylistSource? = null

    fun startIndex(index: Int) = apply { startIndex = index }

    fun shuffle(shuffle: Boolean) = apply { this.shuffle = shuffle }

    fun autoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun origin(origin: PlaylistOrigin?) = apply { this.origin = origin }

    fun source(source: PlaylistSource?) = apply { this.source = source }

    /** Replaces the player's queue with the items, from the start index, and plays unless told not to. */
    fun play() {
        val items = ArrayList(items)
        PlayerService.withService(context) { service ->
            service.playerQueue?.let { queue ->
                queue.index = startIndex
                queue.origin = origin?.type
                queue.source = source
                queue.isAutoStart = autoPlay
            }
            service.setShuffled(shuffle)
            service.setPlaylist(items)
            if (autoPlay) service.play()
        }
    }
}
