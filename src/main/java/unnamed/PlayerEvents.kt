package unnamed

/** The player's events a queue view listens to: track, queue and playback changes. */
object PlayerEvents {
    interface TrackChangeListener {
        fun onTrackChanged(oldTrack: SortableItem?, newTrack: SortableItem?)
    }

    interface QueueChangeListener : QueueListener

    interface PlaybackListener {
        fun onPlaybackStateChanged()
    }
}
