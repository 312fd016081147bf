package com.fennenex.palcomp3.activities

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.search.ElasticSearchSource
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import unnamed.PlaylistInfo
import unnamed.SaveProgressDialog

/** The playlist page's "Add songs": search the catalogue, pick a song, save it into the playlist. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlaylistPageSearchActivityTest {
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

    @Test
    fun addsASongFoundInTheCatalogue() {
        val app = RuntimeEnvironment.getApplication()
        val api = PlaylistApi(app)
        val uid = offMain { api.createPlaylist("Road trip") }
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(app, PlaylistPageActivity::class.java, PlaylistPageActivity.PlaylistParams(PlaylistInfo(uid, "Road trip")))
        val page = Robolectric.buildActivity(PlaylistPageActivity::class.java, intent).setup().get()
        runUntil(500) { false }

        // The page's "Add songs" opens the search for this playlist.
        shadowOf(page).clickMenuItem(R.id.action_search)
        val searchIntent = shadowOf(page).nextStartedActivity
        assertEquals(PlaylistPageSearchActivity::class.java.name, searchIntent.component!!.className)
        val search = Robolectric.buildActivity(PlaylistPageSearchActivity::class.java, searchIntent).setup().get()
        assertEquals("Road trip", search.supportActionBar!!.title)

        search.findViewById<SearchView>(R.id.toolbarSearchView).setQuery("farol", true)
        val results = search.findViewById<ListView>(R.id.searchResult)
        assertTrue(runUntil { results.adapter.count > 0 })
        layout(search.window.decorView)
        val row = (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == "Farol Baixo" }
        assertEquals("Banda Vento Norte", row.findViewById<TextView>(R.id.subtitle).text.toString())
        row.performClick()
        assertEquals("1 selected", search.actionMode!!.title)

        search.actionMode!!.menu.performIdentifierAction(R.id.item_save, 0)
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "1 song added" })
        assertEquals(listOf(103L), offMain { api.fetchPlayables(uid) }!!.map { it.id })
        assertEquals(null, search.actionMode)
    }

    @Test
    fun aRotationWhileSavingClosesTheProgress() {
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), PlaylistPageSearchActivity::class.java, PlaylistInfo(3, "Road trip"))
        val controller = Robolectric.buildActivity(PlaylistPageSearchActivity::class.java, intent).setup()
        val saving = controller.get()
        saving.onSaveStarted(2)
        runUntil(200) { false }
        // A rotation: the progress comes back without its count and nobody left to close it, so it closes.
        controller.recreate()
        runUntil(200) { false }
        assertEquals(emptyList<SaveProgressDialog>(), controller.get().supportFragmentManager.fragments.filterIsInstance<SaveProgressDialog>())
        // The save, begun on the first screen, still ends there with its message.
        saving.onSaveFinished(emptyList(), emptyList(), 0, 2)
        assertEquals("0 songs added", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tellsWhichSongsCouldNotBeAdded() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val intent = ParamsManager.asJson().createIntent(app, PlaylistPageSearchActivity::class.java, PlaylistInfo(3, "Road trip"))
        val search = Robolectric.buildActivity(PlaylistPageSearchActivity::class.java, intent).setup().get()
        fun source(name: String) = ElasticSearchSource().apply { this.name = name; artist = ElasticSearchSource().apply { this.name = "Banda Vento Norte" } }
        assertEquals("Banda Vento Norte - Garagem could not be added", search.buildSaveMessage(emptyList(), listOf(source("Garagem")), 2))
        assertEquals("The songs could not be added", search.buildSaveMessage(emptyList(), listOf(source("Garagem"), source("Farol Baixo")), 2))
        assertEquals("2 songs could not be added", search.buildSaveMessage(emptyList(), listOf(source("Garagem"), source("Farol Baixo")), 3))
        assertEquals("0 songs added", search.buildSaveMessage(emptyList(), emptyList(), 0))
    }
}
