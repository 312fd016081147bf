package com.fennenex.palcomp3.activities

import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaybackSpeed
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.PlayerService
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator

/** The full player shows what plays and its buttons act on PlayerService; the queue's end brings suggestions. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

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

    private fun play(vararg songs: Pair<Long, String>): PlayerService {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        PlaylistNavigator.from(app, songs.map { song(server, it.first, it.second) }).play()
        assertTrue("plays", runUntil { player!!.isPlaying })
        return player!!
    }

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsThePlayingSongAndItsButtonsActOnThePlayer() {
        val player = play(101L to "Estrada Fria", 102L to "Garagem", 103L to "Farol Baixo")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()
        assertTrue(runUntil { activity.text(R.id.player_title) == "Estrada Fria" })
        assertEquals("Artista 101", activity.text(R.id.player_artist))
        assertEquals("1 of 3", activity.text(R.id.player_queue_position))

        activity.findViewById<android.view.View>(R.id.player_play_pause).performClick()
        assertTrue("pause", runUntil { !player.isPlaying })
        assertEquals(activity.getString(R.string.play), activity.findViewById<android.view.View>(R.id.player_play_pause).contentDescription)
        activity.findViewById<android.view.View>(R.id.player_play_pause).performClick()
        assertTrue("play", runUntil { player.isPlaying })

        activity.findViewById<android.view.View>(R.id.player_next).performClick()
        assertTrue("next", runUntil { activity.text(R.id.player_title) == "Garagem" && player.currentSong?.title == "Garagem" })
        assertEquals("2 of 3", activity.text(R.id.player_queue_position))
        activity.findViewById<android.view.View>(R.id.player_previous).performClick()
        assertTrue("previous", runUntil { activity.text(R.id.player_title) == "Estrada Fria" })

        // Dragging the seek bar to its middle seeks to the middle of the song.
        val seek = activity.findViewById<SeekBar>(R.id.player_seek)
        val seekListener = shadowOf(seek).onSeekBarChangeListener
        seekListener.onStartTrackingTouch(seek)
        seek.progress = seek.max / 2
        seekListener.onStopTrackingTouch(seek)
        assertTrue("seek", runUntil { player.playbackPosition!!.positionMs in 15_000..20_000 })

        activity.findViewById<android.view.View>(R.id.player_shuffle).performClick()
        assertTrue(runUntil { player.isShuffled && activity.text(R.id.player_shuffle) == activity.getString(R.string.player_shuffle_on) })
        activity.findViewById<android.view.View>(R.id.player_repeat).performClick()
        assertTrue(runUntil { player.repeatMode == Player.REPEAT_MODE_ALL && activity.text(R.id.player_repeat) == activity.getString(R.string.player_repeat_all) })
        activity.findViewById<android.view.View>(R.id.player_speed).performClick()
        assertTrue(runUntil { player.playbackSpeed == PlaybackSpeed.X1_25 && activity.text(R.id.player_speed) == "1.25x" })
    }

    @Test
    fun theQueuesEndBringsSuggestedSongs() {
        val player = play(101L to "Estrada Fria")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()
        assertTrue(runUntil { activity.text(R.id.player_title) == "Estrada Fria" })
        val seek = activity.findViewById<SeekBar>(R.id.player_seek)
        val seekListener = shadowOf(seek).onSeekBarChangeListener
        seekListener.onStartTrackingTouch(seek)
        seek.progress = seek.max * 31 / 32
        seekListener.onStopTrackingTouch(seek)

        // Song 101 ends: songs like it from the stand-in are queued after it and the screen shows the next one.
        assertTrue("suggestion plays", runUntil(20_000) { player.playlistLength > 1 && player.currentIndex == 1 && player.isPlaying })
        assertTrue(player.keepListeningController.isActive)
        assertTrue(runUntil { activity.text(R.id.player_title) == player.currentSong!!.title })
        assertNotEquals("Estrada Fria", activity.text(R.id.player_title))
        assertEquals("2 of ${player.playlistLength}", activity.text(R.id.player_queue_position))
    }
}
