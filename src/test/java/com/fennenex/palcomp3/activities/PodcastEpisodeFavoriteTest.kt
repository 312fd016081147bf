package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import unnamed.ApiUrls

/** Signed in, the favourite button of an episode's page favourites the episode; its page shows it so when opened again. */
@RunWith(RobolectricTestRunner::class)
class PodcastEpisodeFavoriteTest {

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
    fun theFavouriteButtonFavouritesTheEpisode() {
        val app = RuntimeEnvironment.getApplication()
        signInAs("bruno@example.com", "senha456")

        val podcast = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 1L)).setup().get()
        val list = podcast.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { list.titleAt(0, R.id.episode_title) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(podcast).nextStartedActivity

        val episode = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, Intent(open)).setup().get()
        val favorite = { episode.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.favorite) }
        assertTrue(waitFor(null) { favorite()?.title == episode.getString(R.string.add_to_favorites) && texts(episode.window.decorView, R.id.episode_title).isNotEmpty() })
        episode.onOptionsItemSelected(favorite())
        assertTrue(waitFor(null) { favorite().title == episode.getString(R.string.remove_from_favorites) })

        val again = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, Intent(open)).setup().get()
        val shown = { again.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.favorite) }
        assertTrue(waitFor(null) { shown()?.title == again.getString(R.string.remove_from_favorites) })
    }
}
