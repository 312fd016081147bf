package unnamed

/** The queue's items or order changed. */
fun interface QueueListener {
    fun onQueueChanged()
}

/** Playback state callbacks of the player. */
object PlaybackCallbacks {
    interface Listener {
        fun onPlayingChanged(playing: Boolean)
        fun onPlayableChanged(previous: SortableItem?, current: SortableItem?)
    }
}

/** Told about every half second while an item is loaded: position and duration in ms, buffered percent. */
fun interface PlaybackProgressListener {
    fun onProgressChanged(position: Long, duration: Long, bufferedPercent: Int)
}

/** Told when the connection comes or goes, with whether the player is waiting for data. */
fun interface ConnectivityCallback {
    fun onConnectivityChanged(isConnected: Boolean, isBuffering: Boolean)
}

/** The item and position in it: what the player saves and restores. */
data class PlaybackPosition(val index: Int, val positionMs: Long)
