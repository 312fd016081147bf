package unnamed

/**
 * Player states the YouTube player page reports through the JS bridge.
 */
enum class YouTubePlayerState {
    IDLE,
    BUFFERING,
    CUED,
    PLAYING,
    PAUSED,
    ENDED
}
