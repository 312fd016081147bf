package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import unnamed.ApiUrls

/** Favouriting a podcast on its page, signed in, puts it in the favourite podcasts screen. */
@RunWith(RobolectricTestRunner::class)
class FavoritePodcastsActivityTest {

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

    @Test
    fun favouritedPodcastShowsInTheFavouritesScreen() {
        val app = RuntimeEnvironment.getApplication()
        signInAs("bruno@example.com", "senha456")

        // Bruno has no favourite podcasts yet.
        val before = Robolectric.buildActivity(FavoritePodcastsActivity::class.java).setup().get()
        val emptyList = before.findViewById<RecyclerView>(R.id.recycler_view_favorite_podcast)
        assertTrue(waitFor(emptyList) { emptyList.visibility == View.GONE })
        assertTrue(before.findViewById<View>(R.id.offline_error_view).visibility == View.VISIBLE)

        // On the podcast's page, the favourite button.
        val page = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 2L)).setup().get()
        val favorite = page.findViewById<View>(R.id.container_favorite)
        assertTrue(waitFor(favorite) { favorite.contentDescription == page.getString(R.string.podcast_favorite) })
        favorite.performClick()
        assertTrue(waitFor(favorite) { favorite.contentDescription == page.getString(R.string.podcast_favorited) })

        // The favourites screen shows it.
        val screen = Robolectric.buildActivity(FavoritePodcastsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_favorite_podcast)
        assertTrue(waitFor(list) { texts(list, R.id.podcast_name).isNotEmpty() })
        assertEquals(listOf("Som de Quarto"), texts(list, R.id.podcast_name))
        assertEquals(listOf("Coletivo Fone"), texts(list, R.id.podcast_author))
    }
}
