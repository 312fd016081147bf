package unnamed

/**
 * What the YouTube player page tells its host view through the JS bridge (YouTubeJSInterface).
 */
interface YouTubePlayerListener {
    /** The video the host wants shown; the page asks for it when it gets ready. */
    val currentVideoId: String?

    fun onPlayerReady()
    fun onNewPlayerState(playerState: YouTubePlayerState)
    fun onPlayerError(errorReason: YouTubePlayerError)
    fun onProgressUpdated(second: Float)
    fun onVideoDataReceived(videoId: String, duration: Long, videoName: String)
    fun onVideoDestroy()
    fun onBufferUpdated(second: Float)
    fun requestWebViewContentReload()
}
