package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The object the YouTube player page (asset youtube_player.html) calls as "JSInterface". The page
 * calls from the WebView's bridge thread; each call is passed on to the listener on the main
 * thread.
 */
class YouTubeJSInterface(private val listener: YouTubePlayerListener) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun onReady() {
        mainHandler.post { listener.onPlayerReady() }
    }

    /** [state] is a [YouTubePlayerState] name. */
    @JavascriptInterface
    fun onStateChange(state: String) {
        mainHandler.post { listener.onNewPlayerState(YouTubePlayerState.valueOf(state)) }
    }

    @JavascriptInterface
    fun onError(code: Int) {
        mainHandler.post { listener.onPlayerError(YouTubePlayerError.fromCode(code)) }
    }

    @JavascriptInterface
    fun onVideoData(videoId: String, duration: Long, title: String) {
        mainHandler.post { listener.onVideoDataReceived(videoId, duration, title) }
    }

    @JavascriptInterface
    fun onCurrentTime(second: Float) {
        mainHandler.post { listener.onProgressUpdated(second) }
    }

    /** [fraction] is the loaded part of the video, 0 to 1. */
    @JavascriptInterface
    fun onBuffer(fraction: Float) {
        mainHandler.post { listener.onBufferUpdated(fraction) }
    }

    @JavascriptInterface
    fun onDestroy() {
        mainHandler.post { listener.onVideoDestroy() }
    }

    /** The page lost its player and asks to be loaded again. */
    @JavascriptInterface
    fun onReloadRequested() {
        mainHandler.post { listener.requestWebViewContentReload() }
    }

    @JavascriptInterface
    fun getVideoId(): String = listener.currentVideoId ?: ""
}
