package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** A recent or favourite song's options sheet: add to playlist through the chooser; play plays the sheet's song. */
@RunWith(RobolectricTestRunner::class)
class UserSongBottomSheetTest {

    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    private val artist = Artist().apply { id = 1L; dns = "banda-vento-norte"; name = "Banda Vento Norte" }
    private val songs by lazy {
        listOf(101L to "Estrada Fria", 102L to "Garagem").map { (songId, title) ->
            Song().apply { id = songId; name = title; dns = title.lowercase(); mp3Url = "${server.url()}/media/music/$songId.mp3"; artist = this@UserSongBottomSheetTest.artist }
        }
    }

    @Before
    fun setUp() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        AndroidHost.bindAppServices()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun tap(text: String) {
        val sheet = UserSongBottomSheet(songs, 1, PlaylistOrigin.UserRecent(), PlaylistSource.history(), true) {}
        sheet.show(main)
        runUntil(200) { false }
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (find(list, text)!!.parent.parent as View).performClick()
    }

    @Test
    fun addToPlaylistPutsTheSongInANewPlaylist() {
        tap("Add to playlist")
        assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null })
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        runUntil(200) { false }
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        (generateSequence(listOf(nameDialog.window!!.decorView)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().first { it is EditText } as EditText).setText("Viagem")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "Garagem added to the playlist" })
        val playlist = offMain { PlaylistApi(app).getUserPlaylists() }.single()
        assertEquals("Viagem", playlist.second)
        assertEquals(listOf("Garagem"), offMain { PlaylistApi(app).fetchPlaylist(playlist.first) }.map { it.name })
    }

    @Test
    fun playPlaysTheSheetsSong() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })

        tap("Play")

        assertTrue(runUntil { player!!.isPlaying && player!!.currentSong?.title == "Garagem" })
        assertEquals(1, player!!.playerQueue!!.items.size)
    }
}
