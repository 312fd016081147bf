package com.fennenex.palcomp3.activities

import android.content.Intent
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import unnamed.AppEventBus

/**
 * A playlist opened with auto_play starts playing at its first song (a class of its own: the player
 * service must be the one of this test's app).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlaylistAutoPlayTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun autoPlayStartsThePlaylist() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaylistActivity::class.java)
            .putExtra("playlist_id", 3L).putExtra("auto_play", true)
        Robolectric.buildActivity(PlaylistActivity::class.java, intent).setup()
        AlbumTestSupport.waitUntil { AppEventBus.playerService?.isPlaying == true }
        assertEquals(listOf(501L, 502L), AppEventBus.getQueue()!!.songs.map { it.id })
        assertEquals(0, AppEventBus.getQueue()!!.index)
    }
}
