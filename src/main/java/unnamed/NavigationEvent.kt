package unnamed

/** Screens whose opening is reported by [NavigationTracker]. */
class NavigationEvent {
    enum class Screen(val path: String) { PLAYER("/Player") }
}
