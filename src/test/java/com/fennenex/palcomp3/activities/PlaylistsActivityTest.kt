package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.GenreFilter
import unnamed.GenreFilterStore
import com.fennenex.palcomp3.ViewTestSupport.find
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The curated playlists screen: the stand-in's highlighted playlists; a tap opens the playlist; an answer without data shows the error. */
@RunWith(RobolectricTestRunner::class)
class PlaylistsActivityTest {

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
    fun showsTheHighlightedPlaylistsAndOpensOne() {
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(PlaylistsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        waitFor(list) { find(list, "Estrada e poeira") != null }
        val shown = texts(list)
        assertTrue(shown.contains("Forró pra dançar"))
        assertFalse(shown.contains("Rock de garagem"))

        var card = find(list, "Estrada e poeira")!!
        while (card.id != R.id.playlist_card_view) card = card.parent as View
        card.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PlaylistActivity::class.java.name, opened.component!!.className)
        assertEquals(2L, opened.getLongExtra("playlist_id", 0))
        assertEquals("Estrada e poeira", opened.getStringExtra("playlist_name"))
    }

    /** Opens the screen against a server that answers, but whose query failed: the answer carries no data. */
    private fun openWithoutData(intent: Intent?, shown: (PlaylistsActivity) -> Unit) {
        try {
            ArtistTestSupport.withServerWithoutData {
                AndroidHost.bindAppServices()
                shown(Robolectric.buildActivity(PlaylistsActivity::class.java, intent).setup().get())
            }
        } finally {
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }
    }

    @Test
    fun highlightedPlaylistsWithoutDataShowTheError() {
        openWithoutData(null) { activity ->
            val error = activity.findViewById<View>(R.id.network_error_view)
            waitFor(error) { error.visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_view).visibility)
        }
    }

    @Test
    fun aGenresPlaylistsWithoutDataShowTheError() {
        // The user keeps the Forró chip on the filter bars and opens the screen on it.
        GenreFilterStore.getInstance(RuntimeEnvironment.getApplication()).saveFilters(listOf(GenreFilter("Forró", "forro")))
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaylistsActivity::class.java).putExtra("selected_genre", "forro")
        openWithoutData(intent) { activity ->
            val error = activity.findViewById<View>(R.id.network_error_view)
            waitFor(error) { error.visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_view).visibility)
        }
    }
}
