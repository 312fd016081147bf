package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.services.DownloadTestSupport
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistNavigator

/** The player's invisible helper screens: the playing song is downloaded, or offered for sharing. */
@RunWith(RobolectricTestRunner::class)
class PlayerFakeActivitiesTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        DownloadTestSupport.startProviders()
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

    /** Song 103 plays and the user is on the full player (which binds the app's services). */
    private fun playOnThePlayer(): PlayerService {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        val song = SongPlayable(103, "Farol Baixo", "Banda Vento Norte", "${server.url()}/media/music/103.mp3", 35_000, "farol-baixo", 1, "banda-vento-norte")
        PlaylistNavigator.from(app, listOf(song)).play()
        assertTrue(runUntil { player!!.isPlaying })
        Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup()
        return player!!
    }

    @Test
    fun downloadsThePlayingSong() {
        playOnThePlayer()
        val activity = Robolectric.buildActivity(DownloadFakeActivity::class.java).setup().get()

        assertTrue("handed to the system's download manager", runUntil(15_000) { offMain { PlaylistApi(app).findDownload(103, 0) }?.androidDownloadId != null })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offersThePlayingSongForSharing() {
        playOnThePlayer()
        val activity = Robolectric.buildActivity(ShareFakeActivity::class.java).setup().get()

        assertTrue(runUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("Farol Baixo - Banda Vento Norte https://www.music.example/banda-vento-norte/farol-baixo/", message)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runUntil(300) { false }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(message, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue("closes with the dialog", activity.isFinishing)
    }

    @Test
    fun closesWhenNothingPlays() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        val activity = Robolectric.buildActivity(ShareFakeActivity::class.java).setup().get()

        assertTrue("nothing to share: the invisible screen closes", runUntil { activity.isFinishing })
    }
}
