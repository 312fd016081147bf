package unnamed

/**
 * Why the YouTube player could not play: the error codes the player page reports (2, 5, 100,
 * 101/150), or no connection.
 */
enum class YouTubePlayerError {
    INVALID_PARAMETER,
    HTML5_PLAYER,
    VIDEO_NOT_FOUND,
    NOT_EMBEDDABLE,
    CONNECTION_ERROR;

    companion object {
        fun fromCode(code: Int): YouTubePlayerError = when (code) {
            2 -> INVALID_PARAMETER
            5 -> HTML5_PLAYER
            100 -> VIDEO_NOT_FOUND
            101, 150 -> NOT_EMBEDDABLE
            else -> CONNECTION_ERROR
        }
    }
}
