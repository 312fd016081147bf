package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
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
import com.fennenex.palcomp3.ViewTestSupport.find
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The full player's menu: the song's options sheet, its videos, the queue and the download. */
@RunWith(RobolectricTestRunner::class)
class PlayerMenuTest {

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

    /** Songs 101 and 102 play and the user is on the full player. */
    private fun openPlayer(): PlayerActivity {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })
        val songs = listOf(101L to "Estrada Fria", 102L to "Garagem").map { (id, title) ->
            SongPlayable(id, title, "Banda Vento Norte", "${server.url()}/media/music/$id.mp3", 30_000, title.lowercase().replace(' ', '-'), 1, "banda-vento-norte")
                .also { it.downloadAllowed = true }
        }
        PlaylistNavigator.from(app, songs).play()
        assertTrue(runUntil { player!!.isPlaying })
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)).setup().get()
        assertTrue(runUntil { activity.findViewById<TextView>(R.id.player_title).text.toString() == "Estrada Fria" })
        return activity
    }

    /** Taps the toolbar's item [id]; the list of the sheet it opens (tagged [tag]), laid out. */
    private fun menu(activity: PlayerActivity, id: Int, tag: String): View {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        assertTrue(runUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null })
        return layout(activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView())
    }

    private fun layout(list: View): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun optionsOpenTheSongsSheetWhoseShareOffersTheSong() {
        val activity = openPlayer()
        val sheet = menu(activity, R.id.overflow, "PlayerBottomSheet")
        assertEquals(listOf("Estrada Fria", "Banda Vento Norte", "Add to playlist", "", "Share", ""), texts(sheet))

        (find(sheet, "Share")!!.parent.parent as View).performClick()
        assertTrue(runUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("Estrada Fria - Banda Vento Norte https://www.music.example/banda-vento-norte/estrada-fria/", message)
    }

    @Test
    fun videosListTheSongsClipsAndAClipOpensInTheClipPlayer() {
        val activity = openPlayer()
        val sheet = menu(activity, R.id.action_player_videos, "PlayerYoutubeBottomSheet")
        assertTrue(runUntil { find(layout(sheet), "Estrada Fria (clipe oficial)") != null })
        var row = find(sheet, "Estrada Fria (clipe oficial)")!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoClipPlayerActivity::class.java.name, next.component!!.className)
        assertEquals(arrayListOf("vn-clip-101"), next.getStringArrayListExtra("_video_id_list"))
    }

    @Test
    fun queueShowsThePlayersSongs() {
        val activity = openPlayer()
        val sheet = menu(activity, R.id.action_player_playlist, "PlayerQueueBottomSheet")
        assertTrue(texts(sheet).containsAll(listOf("Estrada Fria", "Garagem")))
    }

    @Test
    fun downloadHandsThePlayingSongToTheDownloadManager() {
        val activity = openPlayer()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_download, 0)
        assertTrue(runUntil(15_000) { offMain { PlaylistApi(app).findDownload(101, 0) }?.androidDownloadId != null })
    }
}
