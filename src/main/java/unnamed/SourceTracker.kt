package unnamed

/** Keeps the screen plays started from a view are tracked under, until released. */
class SourceTracker(screen: TrackingScreen) {

    var screen: TrackingScreen? = screen
        private set

    fun release() {
        screen = null
    }
}
