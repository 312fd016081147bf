package unnamed

/** The screen a play is started from, as tracked. */
enum class TrackingScreen {
    PLAYER_BOTTOM_SHEET
}
