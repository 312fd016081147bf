package unnamed

/** What a view of the player (the mini player) hears: progress, buffering and the item playing. */
object PlaybackEvents {
    interface Listener {
        /** [position] from 0 to PlayerService.getMaxProgress(); [total] the length in ms, [duration] true once it is known. */
        fun onPlaybackPosition(position: Int, total: Long, duration: Boolean)

        /** How much is loaded, from 0 to PlayerService.getMaxProgress(). */
        fun onSecondaryProgress(progress: Int)

        fun onPlayableChanged(old: SortableItem?, new: SortableItem?)
    }
}
