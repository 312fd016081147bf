package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls

/** The profile's favourite podcasts page, opened as the profile page opens it (type 6), signed in as Ana. */
@RunWith(RobolectricTestRunner::class)
class ProfileFavoritePodcastsActivityTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        signInAs("ana@example.com", "senha123")
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun open(): ProfileFavoritePodcastsActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(ProfileFavoritePodcastsActivity::class.java,
            Intent(app, ProfileFavoritePodcastsActivity::class.java).putExtra("_type_tag", 6)).setup().get()
    }

    @Test
    fun showsTheFavouritePodcastAndEpisode() {
        val screen = open()
        val podcasts = screen.findViewById<RecyclerView>(R.id.favorite_podcasts)
        assertTrue(waitFor(podcasts) { texts(podcasts, R.id.title).isNotEmpty() })
        assertEquals(listOf("Papo de Palco"), texts(podcasts, R.id.title))
        assertEquals(listOf("Rádio Varanda"), texts(podcasts, R.id.subtitle))

        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val episodes = screen.findViewById<RecyclerView>(R.id.favorite_episodes)
        assertTrue(waitFor(episodes) { texts(episodes, R.id.episode_title).isNotEmpty() })
        assertEquals(listOf("Vento Norte na estrada"), texts(episodes, R.id.episode_title))
    }

    @Test
    fun removingTheLastFavouritePodcastShowsTheEmptyMessage() {
        val screen = open()
        val podcasts = screen.findViewById<RecyclerView>(R.id.favorite_podcasts)
        assertTrue(waitFor(podcasts) { podcasts.findViewHolderForAdapterPosition(0) != null })

        podcasts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.overflow).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)

        val message = screen.findViewById<View>(R.id.no_favorites_message)
        assertTrue(waitFor(podcasts) { message.visibility == View.VISIBLE })
        assertEquals(screen.getString(R.string.you_have_no_favorite_podcasts),
            screen.findViewById<TextView>(R.id.no_favorites_message_text).text.toString())
        assertTrue(texts(podcasts, R.id.title).isEmpty())
    }

    @Test
    fun unfavouritingTwoEpisodesInARowRemovesBoth() {
        kotlin.concurrent.thread { GraphQLService.setEpisodeFavorite(13, true).execute() }.join()
        val screen = open()
        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val episodes = screen.findViewById<RecyclerView>(R.id.favorite_episodes)
        assertTrue(waitFor(episodes) { texts(episodes, R.id.episode_title).size == 2 })

        // The second row moves up to the first place when the first is unfavourited; its button removes it.
        episodes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.episode_favorite).performClick()
        assertTrue(waitFor(episodes) { texts(episodes, R.id.episode_title).size == 1 })
        episodes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.episode_favorite).performClick()
        assertTrue(waitFor(episodes) { texts(episodes, R.id.episode_title).isEmpty() })
    }
}
