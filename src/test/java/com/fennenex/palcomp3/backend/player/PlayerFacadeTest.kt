package com.fennenex.palcomp3.backend.player

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import org.robolectric.RuntimeEnvironment
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.ApiUrls
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.MusicIntentReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.PlaybackController

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFacadeTest {

    private lateinit var server: StubServer
    private lateinit var player: PlayerFacade
    private lateinit var host: PlayerHostService

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
        host = Robolectric.buildService(PlayerHostService::class.java).create().get()
        player = PlayerFacade(host)
    }

    @After
    fun tearDown() {
        player.release()
        server.stop()
    }

    @Test
    fun playsTheStandInSongsAndSavesTheQueue() {
        val songs = listOf(song(server, 101, "Primeira"), song(server, 102, "Segunda"), song(server, 103, "Terceira"))
        player.setPlaylist(songs)
        player.play()

        assertTrue("plays", runUntil { player.isPlaying })
        assertTrue("position advances", runUntil { player.refresh(); player.playbackPosition!!.positionMs > 500 })
        assertEquals("Primeira", player.currentSong?.title)

        player.next()
        assertTrue(runUntil { player.currentSong?.title == "Segunda" })
        assertEquals(1, player.currentIndex)
        player.next()
        assertTrue(runUntil { player.currentSong?.title == "Terceira" })
        player.seekTo(0)
        player.previous()
        assertTrue(runUntil { player.currentSong?.title == "Segunda" })

        // A media button and headphones unplugged reach the player through MusicIntentReceiver.
        val context = RuntimeEnvironment.getApplication()
        val button = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT))
        MusicIntentReceiver().onReceive(context, button)
        assertTrue("media button: next", runUntil { player.currentSong?.title == "Terceira" })
        // The playing notification keeps the service in the foreground; its actions go to
        // NotificationBroadcastReceiver, which hands them to PlaybackController.
        val notification = shadowOf(host).lastForegroundNotification
        assertEquals("Terceira", notification.extras.getString("android.title"))
        assertEquals("com.fennenex.palcomp3.notification_backward", shadowOf(notification.actions[0].actionIntent).savedIntent.action)
        PlaybackController.getInstance().skipToPrevious(true)
        assertTrue("notification previous", runUntil { player.currentSong?.title == "Segunda" })
        PlaybackController.getInstance().skipToNext(true)
        assertTrue("notification next", runUntil { player.currentSong?.title == "Terceira" })
        MusicIntentReceiver().onReceive(context, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue("becoming noisy: pause", runUntil { !player.isPlaying })

        // The queue (playlist 1) and the current index file are saved for the next start.
        assertTrue(runUntil { PlaylistApi(context).fetchPlayables(1).map { it.title } == listOf("Primeira", "Segunda", "Terceira") })
        assertTrue(runUntil { context.getFileStreamPath("currentSongIndexTP.info").let { it.exists() && it.readText() == "2" } })
        assertEquals("${server.url()}/media/music/103.mp3", PlaylistApi(context).fetchPlayables(1)[2].url)
    }

    @Test
    fun keepsListeningWithSimilarSongsWhenTheQueueEnds() {
        System.setProperty(ApiUrls.PROPERTY, server.url())
        PalcoApi.initApis(RuntimeEnvironment.getApplication())
        player.setPlaylist(listOf(song(server, 101, "Estrada Fria")))
        player.seekTo(31_000)
        player.play()

        // Song 101 ends; songs like it (the stand-in answers its genre's songs) are queued and play on.
        assertTrue("suggestions queued", runUntil(20_000) { player.playlistLength > 1 && player.isPlaying && player.currentIndex == 1 })
        assertTrue(player.keepListeningController.isActive)
        assertTrue(player.currentSong!!.id != 101L)
    }
}
