package unnamed

/**
 * Callbacks of the YouTubeWebView (its buttons and the player's progress); a host overrides the
 * ones it needs. VideoPlayerListener is this.
 */
interface YouTubeViewListener {
    fun onStateChanged(oldState: PlayerState, newState: PlayerState) {}
    fun onBackClicked() {}
    fun onNextClicked() {}
    fun onCloseClicked() {}
    fun onFullscreenClicked() {}
    fun onVideoBuffering() {}
    fun onVideoCued() {}
    fun onVideoPlaying() {}
    fun onVideoPaused() {}
    fun onVideoEnded() {}
    fun onPlayerError(error: YouTubePlayerError) {}
    fun onProgressUpdated(progress: Float) {}
    fun onBufferUpdated(second: Float) {}
}
