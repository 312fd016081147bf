package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.services.PlayerService

/** A screen's connection to PlayerService, through the app's hub (AppEventBus). */
class PlayerServiceConnection private constructor() {

    companion object {
        private val instance = PlayerServiceConnection()

        @JvmStatic
        fun getInstance(): PlayerServiceConnection = instance
    }

    /** Binds the service for [context] while it is shown. */
    fun bind(context: Context) = AppEventBus.register(context)

    fun unbind(context: Context) = AppEventBus.unregister(context)

    /** Runs [block] once with the service, now if it is bound, else when it is. */
    fun withService(block: (PlayerService) -> Unit) = AppEventBus.playerServiceHolder.whenReady(block)

    /** Ends what a screen asked through [withService]: that takes no binding of its own, so none is dropped. */
    fun release(context: Context?) = Unit

    // A queue fetched by a PlayerRequest waits here until a screen connects and prepares it.
    private var pendingItems: List<SortableItem>? = null
    private var pendingSource: PlaylistSource? = null

    fun setPending(items: List<SortableItem>, source: PlaylistSource?) {
        pendingItems = items
        pendingSource = source
    }

    /** Binds the service for [context] and runs [block] once it is there; [service] is then set. */
    fun connect(context: Context, block: () -> Unit) {
        bind(context)
        withService { block() }
    }

    fun disconnect(context: Context) = unbind(context)

    val service: PlayerService?
        get() = AppEventBus.playerService

    /** Loads the fetched queue into the player, not yet playing. */
    fun prepare() {
        val items = pendingItems ?: return
        val service = service ?: return
        pendingItems = null
        service.playerQueue?.source = pendingSource
        service.setPlaylist(items)
    }
}
