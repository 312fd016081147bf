package com.fennenex.palcomp3.activities

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.GenreAllFragment
import com.fennenex.palcomp3.fragments.RadiosFragment
import com.fennenex.palcomp3.fragments.TopFragment
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.services.PlayerService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The genre page as the styles list opens it: its tabs, the genre's top artists, its states and a state's artists. */
@RunWith(RobolectricTestRunner::class)
class GenreActivityTest {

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

    /** Taps the genre in the styles list (the More tab's "Radios" row: MoreMenuActivity, tag 4) and opens the page it asks for. */
    private fun openGenre(name: String): GenreActivity {
        AndroidHost.bindAppServices()
        val more = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 4)
        val host = Robolectric.buildActivity(MoreMenuActivity::class.java, more).setup().get()
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.fl_content) is RadiosFragment)
        val top = host.findViewById<ListView>(R.id.list_top)
        waitFor(top) { top.adapter != null }
        val index = (0 until top.adapter.count).first { (top.adapter.getItem(it) as com.fennenex.palcomp3.backend.graphql.models.Genre).name == name }
        top.performItemClick(top.getChildAt(index), index, index.toLong())
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(GenreActivity::class.java, intent).setup().get()
    }

    private fun page(activity: GenreActivity, index: Int): Fragment {
        val pager = activity.findViewById<ViewPager>(R.id.vp)
        pager.currentItem = index
        ShadowLooper.idleMainLooper()
        return activity.adapter.instantiateItem(pager, index) as Fragment
    }

    @Test
    fun showsTheGenresTopArtistsAndItsStates() {
        val activity = openGenre("Forró")
        val root = activity.window.decorView
        waitFor(root) { activity.adapter != null }
        assertEquals("Forró", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.toolbar_subtitle).text.toString().endsWith("songs"))
        val titles = (0 until activity.adapter.count).map { activity.adapter.getPageTitle(it).toString() }
        assertEquals(listOf(activity.getString(R.string.menu_top), activity.getString(R.string.menu_all)), titles.takeLast(2))

        // The top tab: the genre's artists of the data set.
        val topIndex = titles.indexOf(activity.getString(R.string.menu_top))
        val top = page(activity, topIndex)
        assertTrue(top is TopFragment)
        waitFor(root) { texts(top.requireView()).containsAll(listOf("Lia Maré", "Trio Pé de Serra Azul")) }
        assertTrue("Banda Vento Norte" !in texts(top.requireView()))
        // An artist opens under the page's genre card: the genre is the filter it was found by.
        val list = top.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Lia Maré" in texts(it) }
        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, opened.component!!.className)
        assertEquals("lia-mare", opened.getStringExtra("artist_dns"))
        assertEquals("forro", opened.getStringExtra("filter_origin"))

        // The all tab: the genre's states by region; a state opens its artists. The artist's tap began the page's
        // exit transition, which holds the window's layout until it ends (the clock stands still here): the list is
        // laid out by itself.
        val all = page(activity, titles.indexOf(activity.getString(R.string.menu_all)))
        assertTrue(all is GenreAllFragment)
        val states = all.requireView().findViewById<ListView>(R.id.amazing_list)
        waitFor(states) { texts(states).contains("Pernambuco") }
        assertTrue(texts(states).contains(activity.getString(R.string.region_northeast)))
        val pe = (0 until states.adapter.count).first { texts(states.getChildAt(it)).contains("Pernambuco") }
        states.performItemClick(states.getChildAt(pe), pe, pe.toLong())
        val stateIntent = shadowOf(activity).nextStartedActivity
        assertEquals(GenreStateActivity::class.java.name, stateIntent.component!!.className)

        val state = Robolectric.buildActivity(GenreStateActivity::class.java, stateIntent).setup().get()
        assertEquals("Forró", state.supportActionBar!!.title)
        assertEquals("Pernambuco", state.supportActionBar!!.subtitle)
        val artists = state.findViewById<ListView>(R.id.amazing_list)
        waitFor(artists) { artists.adapter.count == 2 }
        assertEquals(listOf("Lia Maré", "Trio Pé de Serra Azul"), texts(artists).filter { it.isNotEmpty() }.take(2))
        artists.performItemClick(artists.getChildAt(0), 0, 0)
        val artist = shadowOf(state).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, artist.component!!.className)
        assertEquals("lia-mare", artist.getStringExtra("artist_dns"))
    }

    @Test
    fun aStatePageWithoutItsGenreAndStateCloses() {
        val intent = com.fennenex.palcomp3.frontend.ParamsManager.asJson().createIntent(org.robolectric.RuntimeEnvironment.getApplication(),
            GenreStateActivity::class.java, GenreStateActivity.StateParams(null, null))
        val state = Robolectric.buildActivity(GenreStateActivity::class.java, intent).create().get()
        assertTrue(state.isFinishing)
    }

    @Test
    fun listenPlaysTheGenresRadio() {
        PlayerTestSupport.installMp3Decoder()
        val activity = openGenre("Forró")
        waitFor(activity.window.decorView) { activity.adapter != null }
        activity.findViewById<View>(R.id.toolbar_listen).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)

        var player: PlayerService? = null
        PlayerService.withService(activity) { player = it }
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        // The genre's songs, most played this week first.
        assertTrue(runUntil { player?.playlistLength == 5 && player?.currentSong?.title == "Maré Cheia" })
    }
}
