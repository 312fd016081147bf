package com.fennenex.palcomp3.activities

import android.content.Intent
import android.widget.FrameLayout
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.youtubewebview.views.VideoFrame
import com.fennenex.youtubewebview.views.YTCustomWebView
import com.fennenex.youtubewebview.views.YouTubeWebView
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator

/** A song's clip opens in the clip player: the music pauses and the player page is asked for the clip. */
@RunWith(RobolectricTestRunner::class)
class VideoClipPlayerActivityTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The view checks the connection by resolving the video site's name; this machine has no DNS,
            // so the host's hosts file answers for it.
            val hosts = File.createTempFile("hosts", "").apply { writeText("127.0.0.1 youtube.com\n"); deleteOnExit() }
            System.setProperty("jdk.net.hosts.file", hosts.path)
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    @Test
    fun opensTheClipAndPausesTheMusic() {
        val app = RuntimeEnvironment.getApplication()
        PlayerTestSupport.installMp3Decoder()
        AndroidHost.bindAppServices()
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 101, "Estrada Fria"))).play()
        assertTrue(runUntil { player!!.isPlaying })

        val intent = Intent(app, VideoClipPlayerActivity::class.java)
            .putStringArrayListExtra("_video_id_list", arrayListOf("vn-clip-101", "lm-clip-201"))
        val activity = Robolectric.buildActivity(VideoClipPlayerActivity::class.java, intent).setup().get()
        assertTrue("music paused", runUntil { !player!!.isPlaying })

        val view = activity.findViewById<YouTubeWebView>(R.id.youtube_view)
        val frame = YouTubeWebView::class.java.getDeclaredField("ytVideoFrame").apply { isAccessible = true }.get(view) as VideoFrame
        val webView = frame.findViewById<FrameLayout>(com.fennenex.youtubewebview.R.id.video_window).getChildAt(0) as YTCustomWebView
        assertTrue("asks for the clip", runUntil { shadowOf(webView).lastLoadedUrl?.contains("loadVideo('vn-clip-101')") == true })

        // The clip ends: the next one of the list is loaded; after the last, the screen closes with 1001.
        view.onNewPlayerState(unnamed.YouTubePlayerState.ENDED)
        assertTrue(runUntil { shadowOf(webView).lastLoadedUrl?.contains("loadVideo('lm-clip-201')") == true })
        view.onNewPlayerState(unnamed.YouTubePlayerState.ENDED)
        assertTrue(activity.isFinishing)
        assertEquals(1001, shadowOf(activity).resultCode)
        assertFalse(player!!.isPlaying)
    }
}
