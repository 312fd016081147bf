package com.fennenex.palcomp3.activities

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Genre
import com.fennenex.palcomp3.customviews.GenreRecyclerView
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
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.GenrePreferences
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The clips list: the stand-in server's clips, most played first; a genre chip narrows them; a tap opens the clip player. */
@RunWith(RobolectricTestRunner::class)
class VideoClipsActivityTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    /** The clip rows: title and artist of each. */
    private fun clips(list: RecyclerView): List<String> {
        layout(list)
        return rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() + " / " + it.findViewById<TextView>(R.id.subtitle).text }
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<View>(R.id.subtitle) != null }.sortedBy { list.getChildAdapterPosition(it) }

    private fun waitFor(list: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 20_000
        var shown = clips(list)
        while (System.currentTimeMillis() < end && !done(shown)) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            shown = clips(list)
        }
        return shown
    }

    @Test
    fun showsTheClipsAndFiltersThemByGenre() {
        val app = RuntimeEnvironment.getApplication()
        GenrePreferences.save(app, listOf(Genre(name = "Forró", dns = "forro"), Genre(name = "Rock", dns = "rock")))
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(VideoClipsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        assertEquals(listOf("Poeira Vermelha (clipe) / Os Cometas do Cerrado", "Maré Cheia (ao vivo) / Lia Maré",
            "Rádio Antiga (visualizer) / DJ Ribeira", "Estrada Fria (clipe oficial) / Banda Vento Norte", "Xote da Lua / Trio Pé de Serra Azul"),
            waitFor(list) { it.size == 5 })

        // The favourite genres are chips of the bar above the list; "Forró" keeps its clips only.
        val bar = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<android.view.ViewGroup>()
            .map { it.getChildAt(0) }.first { it is GenreRecyclerView } as GenreRecyclerView
        layout(bar)
        val forro = (0 until bar.childCount).map { bar.getChildAt(it) }.first { texts(it).contains("Forró") }
        forro.performClick()
        assertEquals(listOf("Maré Cheia (ao vivo) / Lia Maré", "Xote da Lua / Trio Pé de Serra Azul"), waitFor(list) { it.size == 2 })

        // A tap plays the shown clips in the clip player, from the one tapped.
        layout(list)
        rows(list)[1].performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("com.fennenex.palcomp3.activities.VideoClipPlayerActivity", player.component!!.className)
        assertEquals(arrayListOf("lm-clip-201", "ps-clip-301"), player.getStringArrayListExtra("_video_id_list"))
        assertTrue(player.getBooleanExtra("_is_list", false))
        assertEquals(1, player.getIntExtra("_list_position", -1))
    }
}
