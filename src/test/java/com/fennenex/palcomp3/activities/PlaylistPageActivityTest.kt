package com.fennenex.palcomp3.activities

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.frontend.DragNDropListView
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.AppEventBus
import unnamed.ListDialogFragment
import unnamed.PlaylistInfo

/** A user playlist's page: its songs in their saved order; rename, take a song out, drag one to another place, play, clear. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlaylistPageActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun titles(list: DragNDropListView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }

    private fun confirm() {
        runUntil(200) { false }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun song(id: Long, title: String) = SongPlayable(id, title, "Banda Vento Norte", "${server.url()}/media/music/$id.mp3", 30_000, null, 1, "banda-vento-norte")

    /** A "Road trip" playlist made through the app's API, [fill] adding its songs; its uid. */
    private fun playlist(api: PlaylistApi, fill: (Long) -> Unit): Long = offMain { api.createPlaylist("Road trip").also(fill) }

    /** Takes the song of [row] out from its row's menu, confirmed; the menu that showed. */
    private fun takeOut(page: PlaylistPageActivity, list: DragNDropListView, row: Int): AlertDialog {
        list.getChildAt(row).findViewById<View>(R.id.menu_button).performClick()
        runUntil(200) { false }
        val menu = page.supportFragmentManager.fragments.filterIsInstance<ListDialogFragment>().last().dialog as AlertDialog
        menu.listView.performItemClick(null, 1, 1)
        confirm()
        return menu
    }

    /** Opens the page of the playlist [uid], with the app's services bound. */
    private fun openPage(uid: Long): ActivityController<PlaylistPageActivity> {
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), PlaylistPageActivity::class.java, PlaylistPageActivity.PlaylistParams(PlaylistInfo(uid, "Road trip")))
        return Robolectric.buildActivity(PlaylistPageActivity::class.java, intent).setup()
    }

    private fun touch(list: DragNDropListView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun renamesRemovesReordersAndClears() {
        val app = RuntimeEnvironment.getApplication()
        val api = PlaylistApi(app)
        val uid = playlist(api) { uid ->
            listOf(101L to "Estrada Fria", 102L to "Garagem", 103L to "Farol Baixo").forEach { (id, title) ->
                api.addToPlaylist(uid, song(id, title))
            }
        }
        val controller = openPage(uid)
        val page = controller.get()
        val list = page.findViewById<DragNDropListView>(R.id.playlist)
        assertTrue(runUntil { list.adapter?.count == 3 })
        layout(page.window.decorView)
        assertEquals(listOf("Estrada Fria", "Garagem", "Farol Baixo"), titles(list))
        assertEquals("Road trip", page.supportActionBar!!.title)

        // Rename.
        shadowOf(page).clickMenuItem(R.id.action_rename)
        runUntil(200) { false }
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        (rename.findViewById<EditText>(android.R.id.edit) ?: findEdit(rename.window!!.decorView))!!.setText("Beach")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { page.supportActionBar!!.title == "Beach" })
        assertEquals(listOf("Beach"), offMain { api.getUserPlaylists() }!!.map { it.second })

        // Take "Garagem" out from its row's menu.
        val menu = takeOut(page, list, 1)
        assertEquals(app.getString(R.string.remove), menu.listView.adapter.getItem(1))
        assertTrue(runUntil { list.adapter.count == 2 })
        assertEquals(listOf("Estrada Fria", "Farol Baixo"), offMain { api.fetchPlayables(uid) }!!.map { it.title })

        // Drag "Farol Baixo" by its handle above "Estrada Fria"; a tap on the first row then plays the playlist in the
        // dragged order, and the order is saved.
        layout(page.window.decorView)
        val handle = list.getChildAt(1).findViewById<View>(R.id.drag_handle)
        val x = handle.left + handle.width / 2f
        touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(1).top + handle.top + handle.height / 2f)
        touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).top + 2f)
        touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).top + 2f)
        layout(page.window.decorView)
        assertEquals(listOf("Farol Baixo", "Estrada Fria"), titles(list))
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        assertTrue(runUntil { AppEventBus.instance().playerService?.currentSong?.title == "Farol Baixo" })
        assertEquals(listOf("Farol Baixo", "Estrada Fria"), AppEventBus.instance().playerService!!.playerQueue!!.songs.map { it.title })
        assertTrue(runUntil { offMain { api.fetchPlayables(uid) }!!.map { it.title } == listOf("Farol Baixo", "Estrada Fria") })

        // Clear: the empty message shows.
        shadowOf(page).clickMenuItem(R.id.action_clear)
        confirm()
        assertTrue(runUntil { page.findViewById<View>(R.id.no_results_message).visibility == View.VISIBLE })
        assertEquals(0, offMain { api.fetchPlayables(uid) }!!.size)
    }

    @Test
    fun takingOutTheLastSongShowsTheEmptyMessage() {
        val api = PlaylistApi(RuntimeEnvironment.getApplication())
        val uid = playlist(api) { api.addToPlaylist(it, song(101L, "Estrada Fria")) }
        val page = openPage(uid).get()
        val list = page.findViewById<DragNDropListView>(R.id.playlist)
        assertTrue(runUntil { list.adapter?.count == 1 })
        layout(page.window.decorView)

        takeOut(page, list, 0)
        assertTrue(runUntil { list.adapter.count == 0 })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.no_results_message).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun aSongMenuOpenWhenThePageIsRecreatedCloses() {
        val api = PlaylistApi(RuntimeEnvironment.getApplication())
        val uid = playlist(api) { api.addToPlaylist(it, song(101L, "Estrada Fria")) }
        val controller = openPage(uid)
        val list = controller.get().findViewById<DragNDropListView>(R.id.playlist)
        assertTrue(runUntil { list.adapter?.count == 1 })
        layout(controller.get().window.decorView)
        list.getChildAt(0).findViewById<View>(R.id.menu_button).performClick()
        runUntil(200) { false }
        // A rotation: the menu comes back without its song and its options' actions, so it closes.
        controller.recreate()
        runUntil(200) { false }
        assertEquals(emptyList<ListDialogFragment>(), controller.get().supportFragmentManager.fragments.filterIsInstance<ListDialogFragment>())
        // The database outlives the case, and another case counts the user's playlists.
        offMain { api.deletePlaylist(uid) }
    }

    @Test
    fun addedSongsShowTheirArtistAndGoAtTheEnd() {
        val api = PlaylistApi(RuntimeEnvironment.getApplication())
        val uid = playlist(api) { uid ->
            // Two songs taken out of the head leave a gap in the positions; the two added after it go at the end.
            val first = listOf(101L to "Estrada Fria", 102L to "Garagem", 103L to "Farol Baixo", 104L to "Serra Alta").map { (id, title) -> api.addEntry(uid, song(id, title))!! }
            first.take(2).forEach { api.removeEntry(it.track) }
            listOf(105L to "Maré Cheia", 106L to "Vila Nova").forEach { (id, title) -> api.addToPlaylist(uid, song(id, title)) }
        }
        val page = openPage(uid).get()
        val list = page.findViewById<DragNDropListView>(R.id.playlist)
        assertTrue(runUntil { list.adapter?.count == 4 })
        layout(page.window.decorView)
        assertEquals(listOf("Farol Baixo", "Serra Alta", "Maré Cheia", "Vila Nova"), titles(list))
        assertEquals(List(4) { "Banda Vento Norte" }, (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.subtitle).text.toString() })
    }

    private fun findEdit(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
