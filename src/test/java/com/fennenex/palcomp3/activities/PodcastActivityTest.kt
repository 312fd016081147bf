package com.fennenex.palcomp3.activities

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.PodcastEpisodesAdapter

/** A podcast's page: its episodes in pages of 20 (the next one when the list is scrolled to its end), newest or oldest first. */
@RunWith(RobolectricTestRunner::class)
class PodcastActivityTest {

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
    fun episodesPageOnScrollAndSortReorders() {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), PodcastActivity::class.java).putExtra("podcast_id", 3L)
        val activity = Robolectric.buildActivity(PodcastActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val episodes = { (list.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<PodcastEpisodesAdapter>()?.firstOrNull() }

        // The podcast's header and the first page of 20 episodes, newest first.
        assertTrue(waitFor(list) { episodes()?.itemCount == 20 && list.titleAt(0, R.id.episode_title) != null })
        assertEquals("Roda de Viola", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Roda de Viola 25", list.titleAt(0, R.id.episode_title))
        assertEquals("Newest first", activity.findViewById<TextView>(R.id.episodes_sort).text.toString())

        // Scrolling to the end of the page loads the second one (the last 5 episodes).
        assertTrue(waitFor(list) { list.scrollBy(0, 300); episodes()?.itemCount == 25 })
        assertTrue(waitFor(list) { list.scrollBy(0, 300); list.titleAt(24, R.id.episode_title) != null })
        assertEquals("Roda de Viola 1", list.titleAt(24, R.id.episode_title))

        // The sort button: oldest first is kept for the podcast and the pages start over in that order.
        activity.findViewById<TextView>(R.id.episodes_sort).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        // (the list keeps its place across the new pages, so the next page may come too: scrolled back to the top, it shows the first episode)
        assertTrue(waitFor(list) { list.scrollToPosition(0); (episodes()?.itemCount ?: 0) >= 20 && list.titleAt(0, R.id.episode_title) == "Roda de Viola 1" })
        assertEquals("Oldest first", activity.findViewById<TextView>(R.id.episodes_sort).text.toString())
        var ascending = false
        kotlin.concurrent.thread { ascending = PlaylistApi(activity).isSortAscending(3) }.join()
        assertTrue(ascending)
    }
}
