package com.fennenex.youtubewebview.views

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.fennenex.youtubewebview.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PlayerState
import unnamed.YouTubeJSInterface
import unnamed.YouTubePlayerState
import unnamed.YouTubeViewListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YouTubeWebViewTest {

    @Test
    fun loadsThePlayerPageAndPassesItsCallbacksToTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = YouTubeWebView(activity)
        activity.setContentView(view)
        val heard = ArrayList<String>()
        val listener = object : YouTubeViewListener {
            override fun onStateChanged(oldState: PlayerState, newState: PlayerState) { heard.add("$oldState>$newState") }
            override fun onVideoPlaying() { heard.add("playing") }
            override fun onVideoEnded() { heard.add("ended") }
        }
        view.setListener(listener)
        shadowOf(Looper.getMainLooper()).idle()

        val frame = YouTubeWebView::class.java.getDeclaredField("ytVideoFrame").apply { isAccessible = true }.get(view) as VideoFrame
        val webView = frame.findViewById<FrameLayout>(R.id.video_window).getChildAt(0) as YTCustomWebView
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("https://player-cdn.example/", page.baseUrl)
        assertTrue(page.data.contains("function loadVideo(id)"))

        // What the page calls back on the bridge after `javascript: loadVideo('abc123')` and play().
        val bridge = shadowOf(webView).getJavascriptInterface("JSInterface") as YouTubeJSInterface
        bridge.onStateChange("IDLE")
        bridge.onVideoData("abc123", 180, "Clip abc123")
        bridge.onStateChange("PLAYING")
        bridge.onCurrentTime(90f)
        bridge.onStateChange("ENDED")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("INVISIBLE>READY", "READY>PLAYING_VIDEO", "playing", "PLAYING_VIDEO>PLAY_NEXT", "ended"), heard)
        assertEquals("Clip abc123", view.findViewById<TextView>(R.id.title_dash_artist_text).text.toString())
        assertEquals("1:30", view.findViewById<TextView>(R.id.current_time_youtube_view).text.toString())
    }

    @Test
    fun docksOneFrameWhenTheNextVideoOrANewFrameReportsIdle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = YouTubeWebView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        view.onNewPlayerState(YouTubePlayerState.IDLE)
        // The next video on the same frame reports IDLE again.
        view.onNewPlayerState(YouTubePlayerState.IDLE)
        view.setVideoAttributes(showControlsAttr = true, showFullscreenButton = false, showVideoTitle = true)
        view.onNewPlayerState(YouTubePlayerState.IDLE)

        val container = view.findViewById<ViewGroup>(R.id.container)
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it) is VideoFrame })
    }

    @Test
    fun aPageLinkThatNoAppCanOpenIsConsumedWithoutACrash() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.application).checkActivities(true)
        val view = YouTubeWebView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        val frame = YouTubeWebView::class.java.getDeclaredField("ytVideoFrame").apply { isAccessible = true }.get(view) as VideoFrame
        val webView = frame.findViewById<FrameLayout>(R.id.video_window).getChildAt(0) as YTCustomWebView
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "market://details?id=com.example.app"))
    }
}
