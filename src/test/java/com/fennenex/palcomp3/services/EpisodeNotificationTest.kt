package com.fennenex.palcomp3.services

import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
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
import unnamed.PodcastPlayable

/** An episode's notification skips seconds back and ahead in place of previous and next. */
@RunWith(RobolectricTestRunner::class)
class EpisodeNotificationTest {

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
    fun anEpisodesNotificationSkipsAheadAndBack() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, listOf(PodcastPlayable(11, "Lia Maré e a sanfona de lata", "Papo de Palco", "${server.url()}/media/episode/11.mp3", 42_000, 1))).play()
        assertTrue("plays", runUntil { player!!.isPlaying })
        fun tap(title: String) = shadowOf(player!!).lastForegroundNotification.actions.first { it.title == title }.actionIntent.send()

        tap("Pause")
        assertTrue("paused", runUntil { !player!!.isPlaying })
        val start = player!!.playbackPosition!!.positionMs
        tap("Ahead 30 seconds")
        assertTrue("ahead", runUntil { player!!.playbackPosition!!.positionMs >= start + 30_000 })
        val ahead = player!!.playbackPosition!!.positionMs
        tap("Back 10 seconds")
        assertTrue("back", runUntil { player!!.playbackPosition!!.positionMs == ahead - 10_000 })
    }
}
