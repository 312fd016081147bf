package unnamed

import android.content.Context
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
}
