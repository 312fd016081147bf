package com.fennenex.palcomp3.backend.player

import android.content.Context
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.PlaylistNavigator
import unnamed.ResponseHandler
import unnamed.SortableItem

/**
 * A request to play what an intent names: its items become the player's queue, then its listeners
 * hear the answer, or the error that left nothing to play.
 */
class PlayerRequest(private val context: Context, private val load: () -> List<SortableItem>) {

    class Response(val handler: ResponseHandler?)

    interface Listener {
        fun onPlayerResponse(response: Response)
    }

    interface ErrorListener {
        fun onPlaybackError(code: NetworkError)
    }

    private val listeners = ArrayList<Listener>()
    private val errorListeners = ArrayList<ErrorListener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun addNetworkListener(listener: ErrorListener) {
        errorListeners.add(listener)
    }

    fun execute() {
        val items = load()
        if (items.isEmpty()) {
            errorListeners.forEach { it.onPlaybackError(NetworkError.EMPTY_RESPONSE) }
            return
        }
        PlaylistNavigator.from(context, items).play()
        listeners.forEach { it.onPlayerResponse(Response(null)) }
    }
}
