package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.player.AbSuggestionsHelper
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * "Keep listening": whether the player goes on with suggested songs when the queue ends, and
 * whether it is playing such suggestions now. Its listener is told of every change.
 */
class KeepListeningController {

    interface Listener {
        fun onKeepListeningChanged()
    }

    private var listener: Listener? = null

    /** The user's choice: go on with suggestions after the queue. */
    var isEnabled: Boolean = true
        set(value) {
            field = value
            listener?.onKeepListeningChanged()
        }

    /** True while the player plays suggestions added after the queue ended. */
    var isActive: Boolean = false
        set(value) {
            field = value
            listener?.onKeepListeningChanged()
        }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * The songs to go on with after [last], the queue's last song: songs like it (the A/B config
     * gives the mode and how many to ask for and keep), leaving out those in [queue]. Blocks on the
     * request; an empty list when it fails.
     */
    fun fetchSuggestions(last: SortableItem, queue: List<SortableItem>): List<SortableItem> {
        val id = last.id ?: return emptyList()
        val config = AbSuggestionsHelper.config
        return try {
            val songs = GraphQLService.similarSongs(id, config.keepListeningMode.ifEmpty { null }, config.limitRequestSongs)
                .execute().body()?.data?.similarSongs?.nodes.orEmpty()
            val queued = queue.mapNotNull { it.id }.toSet()
            songs.filter { it.artist != null && it.id !in queued }
                .take(config.limitResponseSongs)
                .map { SongPlayable(it.artist!!, it, null) }
        } catch (e: Exception) {
            ScreenLogger.logException(e)
            emptyList()
        }
    }
}
