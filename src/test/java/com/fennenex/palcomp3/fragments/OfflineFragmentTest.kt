package com.fennenex.palcomp3.fragments

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.LibraryProvider
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.StubServer
import unnamed.AppEventBus

/** The offline tab: a downloaded song under artists, songs and albums; a tap plays it; delete removes its file and row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfflineFragmentTest {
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

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    @Test
    fun showsTheDownloadPlaysItAndDeletesIt() {
        val app = RuntimeEnvironment.getApplication()
        val file = LibraryProvider.install(app, server.url())
        AndroidHost.bindAppServices()
        // As the "downloaded songs" shortcut opens it.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.offline)).setup().get()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first() as OfflineFragment
        val pager = fragment.requireView().findViewById<ViewPager>(R.id.vp)
        assertTrue(runUntil { pager.adapter != null && fragment.offlineData.getSongs().size == 2 })
        layout(main.window.decorView)

        // Artists, songs, albums.
        assertEquals(listOf("Banda Vento Norte"), texts(pager.getChildAt(0)).filter { it.isNotEmpty() })
        pager.currentItem = 1
        runUntil(200) { false }
        layout(main.window.decorView)
        val songs = fragment.pagerAdapter.views.get(1).findViewById<ListView>(R.id.amazing_list)
        assertEquals(listOf("Farol Baixo", "Banda Vento Norte - Estrada", "Noite Clara", "Banda Vento Norte - Estrada"), texts(songs).filter { it.isNotEmpty() })
        pager.currentItem = 2
        runUntil(200) { false }
        layout(main.window.decorView)
        assertTrue(texts(fragment.pagerAdapter.views.get(2)).contains("Estrada"))

        // A tap on the downloaded song plays it as the saved song.
        songs.performItemClick(songs.getChildAt(0), 0, 0)
        assertTrue(runUntil { AppEventBus.instance().playerService?.currentSong?.title == "Farol Baixo" })
        assertEquals(103L, (AppEventBus.instance().playerService!!.currentSong as SongPlayable).id)

        // Its menu's delete, confirmed, removes the file, its library entry and its download row.
        pager.currentItem = 1
        runUntil(200) { false }
        layout(main.window.decorView)
        songs.getChildAt(0).findViewById<View>(R.id.menu_button).performClick()
        runUntil(200) { false }
        val sheet = main.supportFragmentManager.fragments.last()
        layout(sheet.requireView())
        val rows = findRecycler(sheet.requireView())!!
        val delete = (0 until rows.childCount).map { rows.getChildAt(it) }.first { (it as? ViewGroup)?.findViewWithText(app.getString(R.string.offline_delete_song)) != null || (it as? TextView)?.text == app.getString(R.string.offline_delete_song) }
        delete.performClick()
        runUntil(200) { false }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(runUntil { !file.exists() })
        assertTrue(LibraryProvider.deleted.map { it.lastPathSegment }.contains("501"))
        assertTrue(runUntil { offMain { PlaylistApi(app).findDownload(103, 0) } == null })
        assertTrue(runUntil { offMain { PlaylistApi(app).getSongPlayable(103) }!!.path == null })
        assertFalse(file.exists())
    }
}

private fun findRecycler(view: View): androidx.recyclerview.widget.RecyclerView? = when (view) {
    is androidx.recyclerview.widget.RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
    else -> null
}

private fun ViewGroup.findViewWithText(text: String): View? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TextView && child.text.toString() == text) return child
        if (child is ViewGroup) child.findViewWithText(text)?.let { return it }
    }
    return null
}
