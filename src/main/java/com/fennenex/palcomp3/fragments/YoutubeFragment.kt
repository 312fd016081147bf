package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.fennenex.palcomp3.customviews.YoutubeVideoView
import com.fennenex.youtubewebview.views.YouTubeWebView
import com.google.android.youtube.player.YouTubePlayer
import unnamed.YouTubePlayerError
import unnamed.YouTubeViewListener

/**
 * The video player of a YoutubeVideoView: the app's web player (YouTubeWebView) in a fragment. It
 * is created when initialized, plays the videos asked for (a video asked for earlier plays once it
 * exists), and tells its Listener the player's events; an unplayable video is NOT_PLAYABLE, no
 * connection NETWORK_ERROR.
 */
class YoutubeFragment : Fragment(), YouTubeViewListener {

    interface Listener {
        fun onYouTubePlayerReleased()
        fun onYouTubeVideoReady()
        fun onYouTubeVideoPlay()
        fun onYouTubeVideoPause()
        fun onYouTubeVideoEnded()
        fun onYouTubeVideoError(error: YouTubePlayer.ErrorReason)
    }

    companion object {
        @JvmStatic
        fun newInstance() = YoutubeFragment()
    }

    private var listener: Listener? = null
    private var container: FrameLayout? = null
    private var player: YouTubeWebView? = null
    private var pendingVideoId: String? = null
    private var initializeRequested = false

    var isFullscreen = false
        private set

    /** Asked to initialize before its view exists. */
    val isWaitingForInitialize: Boolean
        get() = initializeRequested && player == null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.container = FrameLayout(inflater.context)
        if (initializeRequested) initializeYoutubePlayer()
        return this.container!!
    }

    fun initializeYoutubePlayer() {
        initializeRequested = true
        val container = container ?: return
        if (player != null) return
        player = YouTubeWebView(container.context).also {
            it.setListener(this)
            container.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        pendingVideoId?.let { playVideo(it) }
    }

    fun playVideo(videoId: String) {
        val player = player
        if (player == null) {
            pendingVideoId = videoId
            return
        }
        pendingVideoId = null
        player.loadVideo(videoId, true)
    }

    fun hideFragment() {
        pendingVideoId = null
        player?.close()
    }

    /** Any state but a playing video pauses the player. */
    fun setPlaybackState(state: YoutubeVideoView.PlaybackState) {
        if (state != YoutubeVideoView.PlaybackState.PLAYING_VIDEO && state != YoutubeVideoView.PlaybackState.PLAY_NEXT) {
            player?.pause()
        }
    }

    fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
        player?.setVideoFullscreen(fullscreen)
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        container = null
        super.onDestroyView()
    }

    override fun onVideoCued() {
        listener?.onYouTubeVideoReady()
    }

    override fun onVideoPlaying() {
        listener?.onYouTubeVideoPlay()
    }

    override fun onVideoPaused() {
        listener?.onYouTubeVideoPause()
    }

    override fun onVideoEnded() {
        listener?.onYouTubeVideoEnded()
    }

    override fun onPlayerError(error: YouTubePlayerError) {
        listener?.onYouTubeVideoError(
            if (error == YouTubePlayerError.CONNECTION_ERROR) YouTubePlayer.ErrorReason.NETWORK_ERROR
            else YouTubePlayer.ErrorReason.NOT_PLAYABLE
        )
    }

    override fun onFullscreenClicked() {
        setFullscreen(!isFullscreen)
    }

    override fun onCloseClicked() {
        listener?.onYouTubePlayerReleased()
    }
}
