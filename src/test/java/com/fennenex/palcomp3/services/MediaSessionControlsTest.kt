package com.fennenex.palcomp3.services

import android.app.Notification
import android.media.session.MediaController
import android.media.session.MediaSession
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator

/** The system (lock screen, headsets, other apps) controls the player through the media session named in its notification. */
@RunWith(RobolectricTestRunner::class)
class MediaSessionControlsTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    @Test
    fun theSessionsControlsReachThePlayer() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 102, "Garagem"), song(server, 103, "Farol Baixo"))).startIndex(0).play()
        assertTrue("plays", runUntil { player!!.isPlaying })

        assertTrue(runUntil { shadowOf(player!!).lastForegroundNotification?.extras?.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION) != null })
        val token = shadowOf(player!!).lastForegroundNotification.extras.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION)!!
        val controller = MediaController(app, token)

        controller.transportControls.skipToNext()
        assertTrue("next", runUntil { player!!.currentSong?.title == "Farol Baixo" })
        controller.transportControls.pause()
        assertTrue("paused", runUntil { !player!!.isPlaying })
    }
}
