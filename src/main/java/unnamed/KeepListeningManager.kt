package unnamed

/** The "keep listening" countdown shown before the suggested playlist starts. */
object KeepListeningManager {
    /** A view that shows the countdown: its start (playlist name and image), each tick and its end. */
    interface Listener {
        fun onKeepListeningDisplayStart(name: String?, thumbUrl: String, defaultImage: Int)
        fun onKeepListeningDisplayTick(millisUntilFinished: Int)
        fun onKeepListeningDisplayEnded(selectedGroupId: Int)
    }
}
