package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.services.PlayerService

/**
 * Puts a list of songs or episodes into the player as its queue: where to start, shuffled or not,
 * where the list came from, and whether it starts playing at once.
 */
class PlaylistNavigator private constructor(private val context: Context, private val items: List<SortableItem>) {

    companion object {
        @JvmStatic
        fun from(context: Context, items: List<SortableItem>) = PlaylistNavigator(context, items)

        /** Same as [from] (the library artist page's name for it). */
        @JvmStatic
        fun create(context: Context, items: List<SortableItem>) = PlaylistNavigator(context, items)
    }

    private var startIndex = 0
    private var shuffle = false
    private var autoPlay = true
    private var origin: PlaylistOrigin? = null
    private var source: PlaylistSource? = null
    private var type: com.fennenex.palcomp3.backend.player.PlaylistType? = null

    fun startIndex(index: Int) = apply { startIndex = index }

    fun shuffle(shuffle: Boolean) = apply { this.shuffle = shuffle }

    fun autoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun origin(origin: PlaylistOrigin?) = apply { this.origin = origin }

    fun source(source: PlaylistSource?) = apply { this.source = source }

    /** The kind of list (with its name, if any): the queue's origin when no [origin] is given. */
    fun type(type: com.fennenex.palcomp3.backend.player.PlaylistType?, name: String?) = apply { this.type = type }

    private var extras: android.os.Bundle? = null
    private var image: com.fennenex.palcomp3.backend.graphql.models.Image? = null

    /** Extras of the list (e.g. the artist's remote id), kept with the request. */
    fun withExtras(extras: android.os.Bundle?) = apply { this.extras = extras }

    /** Sets the kind of list with its name and picture; the request is then ready to [play]. */
    fun build(type: com.fennenex.palcomp3.backend.player.PlaylistType?, name: String?, image: com.fennenex.palcomp3.backend.graphql.models.Image?) =
        apply { type(type, name); this.image = image }

    private var genre: String? = null
    private var filterOrigin: String? = null
    private var offlineAvailable = false

    /** The genre of the list, the home filter it was opened under, and whether it plays offline: for the play's log. */
    fun genre(genre: String?) = apply { this.genre = genre }

    fun filterOrigin(filterOrigin: String?) = apply { this.filterOrigin = filterOrigin }

    fun offlineAvailable(offlineAvailable: Boolean) = apply { this.offlineAvailable = offlineAvailable }

    private var filterName: String? = null
    private var listType: PlayQueueType? = null
    private var listName: String? = null
    private var coverImage: String? = null

    /** The filter (e.g. the genre) the list was picked under; the queue keeps it with the filter origin. */
    fun setFilterName(filterName: String?) = apply { this.filterName = filterName }

    /** The kind of list and its name as the queue sheet's header shows them, and the header's image. */
    fun setSource(type: PlayQueueType?, name: String?) = apply { listType = type; listName = name }

    fun setCoverImage(image: String?) = apply { coverImage = image }

    /** Replaces the player's queue with the items, from the start index, and plays unless told not to. */
    fun play() {
        val items = ArrayList(items)
        ScreenLogger.log("PlaylistNavigator", "play ${type?.name} genre=$genre filter=$filterOrigin offline=$offlineAvailable")
        PlayerService.withService(context) { service ->
            service.playerQueue?.let { queue ->
                queue.index = startIndex
                queue.origin = origin?.type ?: type?.name
                queue.source = source
                queue.isAutoStart = autoPlay
                queue.filterName = filterName
                queue.filterOrigin = filterOrigin
                queue.listType = listType
                queue.listName = listName
                queue.coverImage = coverImage
            }
            service.setShuffled(shuffle)
            service.setPlaylist(items)
            if (autoPlay) service.play()
        }
    }
}
