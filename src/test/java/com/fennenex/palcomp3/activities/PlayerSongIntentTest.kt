package com.fennenex.palcomp3.activities

import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.services.PlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.IntentFactory

/** A song the home's tops name (by its artist and slug) plays on the player screen, among its artist's songs. */
@RunWith(RobolectricTestRunner::class)
class PlayerSongIntentTest {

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
    fun aTopSongPlaysOnThePlayerScreen() {
        // As the home's top songs open the player (CapaFragment, item type 1).
        val intent = IntentFactory.createSongIntent(app, null, "os-cometas-do-cerrado", "Os Cometas do Cerrado", 0L,
            "viola-no-peito", "Viola no Peito", "HOME_TOP_SONG", "all")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue("plays", runUntil { player?.isPlaying == true && player?.currentSong?.title == "Viola no Peito" })
        assertTrue(runUntil { activity.findViewById<TextView>(R.id.player_title).text.toString() == "Viola no Peito" })
        assertTrue(player!!.playerQueue!!.items.map { it.title }.containsAll(listOf("Poeira Vermelha", "Viola no Peito")))
        assertEquals("Os Cometas do Cerrado", activity.findViewById<TextView>(R.id.player_artist).text.toString())
    }
}
