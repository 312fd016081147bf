package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.ViewTestSupport.find
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.song
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.frontend.bottomsheets.lists.RecentlyPlayedBottomSheet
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PlaylistDatabase
import unnamed.PlaylistNavigator

/** The listened history: the songs the player played, newest first; the menu clears it, a row's sheet removes one. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        PlayerTestSupport.installMp3Decoder()
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun historySize() = PlaylistDatabase().let { db -> db.getHistoryPlaylist()?.let { db.getEntries(it.getId()).size } ?: 0 }

    private fun rows(list: ListView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun historyShowsThePlayedSongsNewestFirst() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        PlaylistNavigator.from(app, listOf(song(server, 101, "Estrada Fria"))).play()
        assertTrue("first song recorded", runUntil { historySize() == 1 })
        PlaylistNavigator.from(app, listOf(song(server, 102, "Garagem"))).play()
        assertTrue("second song recorded", runUntil { historySize() == 2 })

        // Opened as the More tab's "listened" row opens it.
        val intent = Intent(app, MoreMenuActivity::class.java).putExtra("_fragment_tag", 3).putExtra("_fragment_name", app.getString(R.string.menu_listened))
        val host = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
        val fragment = host.supportFragmentManager.findFragmentById(R.id.fl_content) as HistoryFragment
        val list = fragment.requireView().findViewById<ListView>(R.id.amazing_list)
        assertTrue(runUntil { list.adapter?.count == 2 })
        assertEquals(listOf("Garagem", "Estrada Fria"), rows(list))
        assertEquals(host.getString(R.string.menu_listened), PlaylistDatabase().getHistoryPlaylist()!!.getName())

        // "Clear history" asks first; once confirmed the list empties and the placeholder shows.
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.mlClear))
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { list.adapter.count == 0 })
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.empty_list_placeholder).visibility)
        assertEquals(0, historySize())
    }

    /** Opens the history as the More tab's "listened" row opens it. */
    private fun openHistory(): ActivityController<MoreMenuActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MoreMenuActivity::class.java).putExtra("_fragment_tag", 3).putExtra("_fragment_name", app.getString(R.string.menu_listened))
        return Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup()
    }

    @Test
    fun aHistoryNeverPlayedShowsThePlaceholder() {
        AndroidHost.bindAppServices()
        // Nothing was ever played: there is no history playlist (an earlier case of this class may have made one).
        PalcoDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
            .execSQL("DELETE FROM playlist WHERE type = ${PlaylistDatabase.HISTORY_TYPE}")
        val fragment = openHistory().get().supportFragmentManager.findFragmentById(R.id.fl_content) as HistoryFragment
        val placeholder = fragment.requireView().findViewById<View>(R.id.empty_list_placeholder)
        assertTrue(runUntil { placeholder.visibility == View.VISIBLE })
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun aRemovedSongStaysOutWhenTheScreenIsShownAgain() {
        AndroidHost.bindAppServices()
        // Two songs played earlier, recorded as the player records a song that starts.
        offMain { listOf(song(server, 103, "Farol Baixo"), song(server, 104, "Maré Alta")).forEach { PlaylistDatabase().addToHistory(it) } }

        val screen = openHistory()
        val fragment = screen.get().supportFragmentManager.findFragmentById(R.id.fl_content) as HistoryFragment
        val list = fragment.requireView().findViewById<ListView>(R.id.amazing_list)
        assertTrue(runUntil { rows(list).containsAll(listOf("Farol Baixo", "Maré Alta")) })

        // "Remove" in Maré Alta's options sheet.
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == "Maré Alta" }
            .findViewById<View>(R.id.overflow).performClick()
        runUntil(200) { false }
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("RecentlyPlayedBottomSheet") as RecentlyPlayedBottomSheet
        val menu = sheet.requireView()
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        (find(menu, screen.get().getString(R.string.remove))!!.parent.parent as View).performClick()
        assertTrue(runUntil { "Maré Alta" !in rows(list) })

        // Left and shown again: the history is read anew.
        screen.pause().stop().restart().start().resume()
        val loading = fragment.requireView().findViewById<View>(R.id.loading)
        assertTrue(runUntil { loading.visibility == View.GONE })
        val shown = rows(list)
        assertTrue(shown.toString(), "Farol Baixo" in shown && "Maré Alta" !in shown)
    }

    @Test
    fun aSheetLeftOpenWhileTheHistoryIsReadAnewActsOnItsSong() {
        AndroidHost.bindAppServices()
        // Serra do Curral played before Poeira Vermelha, so it is never the first row.
        offMain { PlaylistDatabase().addToHistory(song(server, 105, "Serra do Curral")); Thread.sleep(20); PlaylistDatabase().addToHistory(song(server, 106, "Poeira Vermelha")) }
        val screen = openHistory()
        val list = screen.get().supportFragmentManager.findFragmentById(R.id.fl_content)!!.requireView().findViewById<ListView>(R.id.amazing_list)
        assertTrue(runUntil { rows(list).containsAll(listOf("Serra do Curral", "Poeira Vermelha")) })

        // The row's options sheet stays open while the screen is left and shown again (the history is read anew).
        fun overReload(title: String, action: Int) {
            list.getChildAt(rows(list).indexOf(title)).findViewById<View>(R.id.overflow).performClick()
            runUntil(200) { false }
            screen.pause().stop().restart().start().resume()
            runUntil(1000) { false }
            val menu = (screen.get().supportFragmentManager.findFragmentByTag("RecentlyPlayedBottomSheet") as RecentlyPlayedBottomSheet).requireView()
            menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            menu.layout(0, 0, 1080, 1920)
            (find(menu, screen.get().getString(action))!!.parent.parent as View).performClick()
        }
        overReload("Serra do Curral", R.string.overflow_play)
        var playing: String? = null
        runUntil { PlayerService.withService(RuntimeEnvironment.getApplication()) { playing = it.currentPlayable?.title }; playing == "Serra do Curral" }
        assertEquals("Serra do Curral", playing)
        overReload("Poeira Vermelha", R.string.remove)
        assertTrue(rows(list).toString(), runUntil(1000) { "Poeira Vermelha" !in rows(list) })
    }
}
