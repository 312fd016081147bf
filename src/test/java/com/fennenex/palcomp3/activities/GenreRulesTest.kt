package com.fennenex.palcomp3.activities

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.Backend.State
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Highlight
import com.fennenex.palcomp3.fragments.GenreAllFragment
import com.fennenex.palcomp3.fragments.HighlightsFragment
import com.fennenex.palcomp3.fragments.TopFragment
import com.fennenex.palcomp3.frontend.ParamsManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The genre page's rules: a highlights tab only with three highlights or more, tabs in the order of their titles; states by region. */
@RunWith(RobolectricTestRunner::class)
class GenreRulesTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    private fun waitFor(view: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aHighlightsTabOnlyWithThreeHighlightsAndEachTabUnderItsTitle() {
        AndroidHost.bindAppServices()
        // Opened with the genre's DNS only: the page finds the genre in the genre list.
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), GenreActivity::class.java, GenreActivity.LaunchParams("forro"))
        val activity = Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor(root) { activity.adapter != null }
        val genre = activity.genre
        assertEquals("Forró", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val highlights = GraphQLService.getHighlights(null, 101).execute().body()!!.data!!.highlightsList!!.nodes!!
        assertTrue(highlights.size >= 3)

        val two = GenreActivity.GenreTabsAdapter(activity, activity.supportFragmentManager, genre, ArrayList(highlights.take(2)), activity.loader)
        assertEquals(listOf(activity.getString(R.string.menu_top), activity.getString(R.string.menu_all)), two.titles.toList())
        assertTrue(two.getItem(0) is TopFragment)
        assertTrue(two.getItem(1) is GenreAllFragment)

        activity.showTabs(ArrayList<Highlight>(highlights))
        val three = activity.adapter
        assertEquals(listOf(activity.getString(R.string.menu_highlights), activity.getString(R.string.menu_top), activity.getString(R.string.menu_all)), three.titles.toList())
        assertTrue(three.getItem(1) is TopFragment)
        assertTrue(three.getItem(2) is GenreAllFragment)

        // The highlights tab shows the highlights it was given.
        val pager = activity.findViewById<ViewPager>(R.id.vp)
        ShadowLooper.idleMainLooper()
        val page = three.instantiateItem(pager, 0) as Fragment
        assertTrue(page is HighlightsFragment)
        waitFor(root) { texts(page.requireView()).containsAll(listOf("Lia Maré", "Banda Vento Norte")) }
    }

    @Test
    fun statesFallInTheirRegions() {
        fun region(name: String) = State().apply { setName(name) }.region
        assertEquals(State.Region.NORTHEAST, region("Pernambuco"))
        assertEquals(State.Region.SOUTHEAST, region("São Paulo"))
        assertEquals(State.Region.SOUTH, region("Paraná"))
        assertEquals(State.Region.MIDWEST, region("Distrito Federal"))
        assertEquals(State.Region.NORTH, region("Amazonas"))
        // A name not written as the state is listed (accents) has no region, and the states list leaves it out.
        assertEquals(State.Region.UNKNOWN, region("Sao Paulo"))
        // The list shows the regions north to south.
        assertTrue(State.Region.NORTHEAST < State.Region.SOUTHEAST)
    }

    @Test
    fun anUnknownGenreGoesToTheMainScreen() {
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), GenreActivity::class.java, GenreActivity.LaunchParams("nao-existe"))
        val activity = Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()
        waitFor(activity.window.decorView) { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun statesAreSectionedByRegionWithASeparatorClosingEachSection() {
        AndroidHost.bindAppServices()
        val intent = ParamsManager.asJson().createIntent(RuntimeEnvironment.getApplication(), GenreActivity::class.java, GenreActivity.LaunchParams("forro"))
        val host = Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()
        waitFor(host.window.decorView) { host.adapter != null }
        val pager = host.findViewById<ViewPager>(R.id.vp)
        pager.currentItem = 1
        ShadowLooper.idleMainLooper()
        val fragment = host.adapter.instantiateItem(pager, 1) as GenreAllFragment
        val list = fragment.requireView().findViewById<android.widget.ListView>(R.id.amazing_list)
        waitFor(list) { list.adapter.count == 1 }

        val stats = com.google.gson.Gson().fromJson(
            "[" + listOf("Pernambuco", "Minas Gerais", "São Paulo").joinToString(",") { "{\"estado\":{\"nome\":\"$it\"},\"estatisticas\":{\"artistas\":1}}" } + "]",
            Array<com.fennenex.palcomp3.backend.Genre.Stats>::class.java)
        val adapter = fragment.StatesAdapter(host)
        adapter.setStats(ArrayList(stats.toList()))
        assertEquals(listOf(host.getString(R.string.region_northeast), host.getString(R.string.region_southeast)), adapter.sections.toList())
        assertEquals(1, adapter.getPositionForSection(1))
        assertEquals(1, adapter.getSectionForPosition(2))
        val rows = (0 until 3).map { adapter.getView(it, null, list) }
        // The last row of a section draws the separator; the list's last row never does.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.findViewById<View>(R.id.separator).visibility })
        // The first row of a section shows the region's header.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.header_root).visibility })
    }
}
