package unnamed

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.LibraryProvider
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.fragments.OfflineFragment
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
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
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The offline tab's "Add to playlist": the chooser offers the user's playlists (not the listened history), creates a
 * playlist with the song; the same song again is refused.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlaylistChooserTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url())
        Robolectric.setupContentProvider(LibraryProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun <T : View> find(view: View, type: Class<T>, text: String? = null): T? = when {
        type.isInstance(view) && (text == null || (view as TextView).text.toString() == text) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type, text) }
        else -> null
    }

    /** Opens the first song's menu in the songs tab, taps "Add to playlist" and gives the chooser. */
    private fun openChooser(main: MainActivity, songs: ListView): AlertDialog {
        songs.getChildAt(0).findViewById<View>(R.id.menu_button).performClick()
        runUntil(200) { false }
        val sheet = main.supportFragmentManager.fragments.last()
        layout(sheet.requireView())
        val rows = find(sheet.requireView(), RecyclerView::class.java)!!
        val add = find(rows, TextView::class.java, main.getString(R.string.add_to_playlist))!!
        generateSequence(add as View) { it.parent as? View }.first { it.parent === rows }.performClick()
        assertTrue(runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun names(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    @Test
    fun createsAPlaylistWithTheSongAndRefusesItTwice() {
        val app = RuntimeEnvironment.getApplication()
        LibraryProvider.install(app, server.url())
        AndroidHost.bindAppServices()
        // A song played first: its listened history is not one of the user's playlists.
        PlayerTestSupport.installMp3Decoder()
        PlaylistNavigator.from(app, listOf(PlayerTestSupport.song(server, 101, "Estrada Fria"))).play()
        assertTrue(runUntil { PlaylistDatabase().getHistoryPlaylist() != null })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.offline)).setup().get()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first() as OfflineFragment
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp)
        assertTrue(runUntil { pager.adapter != null && fragment.offlineData.getSongs().size == 2 })
        pager.currentItem = 1
        runUntil(200) { false }
        layout(main.window.decorView)
        val songs = fragment.pagerAdapter.views.get(1).findViewById<ListView>(R.id.amazing_list)

        // No playlist yet: the chooser offers only to create one; it asks for the name, refusing none.
        var chooser = openChooser(main, songs)
        assertEquals(listOf("New playlist"), names(chooser))
        chooser.listView.performItemClick(null, 0, 0)
        runUntil(200) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "Give the playlist a name" })
        chooser = openChooser(main, songs)
        chooser.listView.performItemClick(null, 0, 0)
        runUntil(200) { false }
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        find(nameDialog.window!!.decorView, EditText::class.java)!!.setText("Road trip")
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "Farol Baixo added to the playlist" })
        val playlists = offMain { PlaylistApi(app).getUserPlaylists() }!!
        assertEquals(listOf("Road trip"), playlists.map { it.second })
        assertTrue(playlists[0].first > 2)
        assertEquals(listOf("Farol Baixo"), offMain { PlaylistApi(app).fetchPlaylist(playlists[0].first) }!!.map { it.name })

        // The playlist is offered now; the same song again is refused and stays once.
        chooser = openChooser(main, songs)
        assertEquals(listOf("New playlist", "Road trip"), names(chooser))
        chooser.listView.performItemClick(null, 1, 1)
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "This song is already in the playlist" })
        assertEquals(1, offMain { PlaylistApi(app).fetchPlaylist(playlists[0].first) }!!.size)
    }
}
