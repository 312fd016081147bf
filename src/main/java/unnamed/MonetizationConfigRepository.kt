package unnamed

import android.content.Context
import androidx.annotation.StringRes
import kotlinx.coroutines.CompletableDeferred

/**
 * The monetization settings: which ad network's units to use and whether the streaming inventory
 * ("_stm" units) applies. The settings come with the remote configuration, which this build does
 * not fetch, so the defaults (AdMob, ordinary inventory) apply and the repository is ready at once.
 */
class MonetizationConfigRepository {

    private val ready = CompletableDeferred<Unit>()
    private var adManagerEnabled = false
    private var streaming = false

    init {
        ready.complete(Unit)
    }

    suspend fun awaitReady() {
        ready.await()
    }

    fun isAdManagerEnabled(): Boolean = adManagerEnabled

    /** A song started ([identifier] names it): the user is streaming, so the streaming inventory applies. */
    fun onSongChanged(identifier: String) {
        streaming = true
    }

    /** The ad unit id for the current inventory: the streaming one while streaming, else the ordinary one. */
    fun resolveString(context: Context, @StringRes ordinaryString: Int, @StringRes streamingString: Int): String =
        context.getString(if (streaming) streamingString else ordinaryString)
}
