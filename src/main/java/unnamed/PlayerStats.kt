package unnamed

/** What the player's statistics record about a play. */
object PlayerStats {
    /** The screen a play started from. */
    enum class ScreenOrigin { PODCAST_HOME }
}
