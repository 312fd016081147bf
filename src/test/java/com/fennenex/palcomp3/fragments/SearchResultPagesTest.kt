package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.AlbumTestSupport
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.ArtistTestSupport
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.activities.SearchActivity
import com.fennenex.utillibrary.CustomViews.SearchToolbar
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
import stubserver.StubServer

/** The search's album and playlist results open their pages, which show their tracks. */
@RunWith(RobolectricTestRunner::class)
class SearchResultPagesTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Types [query] in the search tab, taps the first result under [section] and opens the screen it starts. */
    private fun <A : Activity> openFirstResult(query: String, section: String, screen: Class<A>): A {
        val host = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val fragment = host.supportFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fragment.requireView().findViewById<SearchToolbar>(R.id.search_toolbar).getSearchEditTextView().setText(query)
        var rows = emptyList<View>()
        AlbumTestSupport.waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            rows = (0 until list.childCount).map { list.getChildAt(it) }
            rows.any { it.findViewById<TextView>(R.id.title).text == section }
        }
        rows[rows.indexOfFirst { it.findViewById<TextView>(R.id.title).text == section } + 1].performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(screen.name, started.component!!.className)
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    @Test
    fun albumResultOpensTheAlbumWithItsTracks() {
        val page = openFirstResult("Maré", "Albums", ArtistAlbumActivity::class.java)
        AlbumTestSupport.waitUntil { "Sanfona de Lata" in ArtistTestSupport.texts(page) }
        assertTrue(ArtistTestSupport.texts(page).containsAll(listOf("Maré Cheia", "Lia Maré")))
    }

    @Test
    fun playlistResultOpensThePlaylistWithItsSongs() {
        val page = openFirstResult("Forró", "Playlists", PlaylistActivity::class.java)
        AlbumTestSupport.waitUntil { "Sanfona de Lata" in ArtistTestSupport.texts(page) }
        assertTrue(ArtistTestSupport.texts(page).containsAll(listOf("Maré Cheia", "Xote da Lua")))
        assertEquals("Forró pra dançar", page.supportActionBar?.title)
    }
}
