package unnamed

/**
 * What the YouTubeWebView shows: nothing, the loading spinner, the error view, a video ready to
 * play, a video playing, or the end of a video (time for the next one).
 */
enum class PlayerState {
    INVISIBLE,
    LOADING,
    ERROR,
    READY,
    PLAYING_VIDEO,
    PLAY_NEXT
}
