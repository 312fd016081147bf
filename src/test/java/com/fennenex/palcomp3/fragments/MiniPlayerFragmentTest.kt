package com.fennenex.palcomp3.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.services.PlayerService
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

/** The mini player of MainActivity shows what plays, controls it and opens the full player. */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerFragmentTest {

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

    /** In the user's order: the app is open with nothing to play, then a song starts. */
    @Test
    fun showsThePlayingSongControlsItAndOpensThePlayer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val miniPlayer = (main.findViewById<ViewGroup>(R.id.mini_player_fragment)).getChildAt(0)
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        assertNotEquals("nothing plays yet", View.VISIBLE, miniPlayer.visibility)

        PlaylistNavigator.from(app, listOf(song(server, 101, "Estrada Fria"), song(server, 102, "Garagem"))).play()
        assertTrue(runUntil { player!!.isPlaying })
        assertTrue("shows the song", runUntil {
            miniPlayer.findViewById<TextView>(R.id.mainPlayerSongName).text.toString() == "Estrada Fria" && miniPlayer.visibility == View.VISIBLE
        })
        assertEquals("Artista 101", miniPlayer.findViewById<TextView>(R.id.mainPlayerArtistName).text.toString())

        miniPlayer.findViewById<View>(R.id.miniPlayerPause).performClick()
        assertTrue("pauses", runUntil { !player!!.isPlaying && miniPlayer.findViewById<View>(R.id.miniPlayerPlay).visibility == View.VISIBLE })
        miniPlayer.findViewById<View>(R.id.miniPlayerForward).performClick()
        assertTrue("next", runUntil { miniPlayer.findViewById<TextView>(R.id.mainPlayerSongName).text.toString() == "Garagem" })

        miniPlayer.performClick()
        runUntil(300) { false }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, opened.component!!.className)
        val full = Robolectric.buildActivity(PlayerActivity::class.java, opened).setup().get()
        assertTrue("the player shows it and plays", runUntil { full.findViewById<TextView>(R.id.player_title).text.toString() == "Garagem" && player!!.isPlaying })
    }
}
