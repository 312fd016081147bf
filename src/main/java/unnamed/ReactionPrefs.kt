package unnamed

/**
 * Whether the screen that saved a reaction closes at once: not while the sign-in screen it opened
 * for the reaction is still showing (its result, request 497, closes it).
 */
object ReactionPrefs {
    private var closeAfterReaction = true

    fun setCloseAfterReaction(close: Boolean) {
        closeAfterReaction = close
    }

    fun shouldCloseAfterReaction(): Boolean = closeAfterReaction
}
