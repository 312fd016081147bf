package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.utillibrary.CustomViews.SearchToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import com.fennenex.palcomp3.ViewTestSupport.find

/** The search tab of the main screen (as the search shortcut opens it): the mini player hides, a found artist opens its page. */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {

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

    @Test
    fun theSearchTabFindsAnArtistAndOpensIt() {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("page_to_open", R.id.search)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.search, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        assertTrue(main.findViewById<View>(R.id.mini_player_container).visibility != View.VISIBLE)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val search = host.childFragmentManager.fragments.first { it is SearchFragment }.requireView()

        search.findViewById<SearchToolbar>(R.id.search_toolbar).getSearchEditTextView().setText("Maré")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && find(list, "Artists") == null) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
        }
        // The row under "Artists": the artist with its genre.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val artist = rows[rows.indexOf(rows.first { find(it, "Artists") != null }) + 1]
        assertTrue(find(artist, "Lia Maré") != null)
        artist.performClick()

        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, opened.component!!.className)
        assertEquals("lia-mare", opened.getStringExtra("artist_dns"))
    }
}
