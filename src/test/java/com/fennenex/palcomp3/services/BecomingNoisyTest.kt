package com.fennenex.palcomp3.services

import android.content.Intent
import android.media.AudioManager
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
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator

/** Headphones unplugged: the system's AUDIO_BECOMING_NOISY broadcast reaches the receiver the app registers at start and pauses the music. */
@RunWith(RobolectricTestRunner::class)
class BecomingNoisyTest {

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
    fun unpluggingTheHeadphonesPausesTheMusic() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(song(server, 102, "Garagem"))).play()
        assertTrue("plays", runUntil { player!!.isPlaying })

        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue("paused", runUntil { !player!!.isPlaying })
    }
}
