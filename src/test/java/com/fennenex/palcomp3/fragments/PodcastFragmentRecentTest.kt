package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PodcastActivity
import com.fennenex.palcomp3.activities.PodcastEpisodeActivity
import com.fennenex.palcomp3.activities.titleAt
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.services.PlayerService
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

/** The podcasts tab's "Recently played" row shows the podcast of an episode that was played. */
@RunWith(RobolectricTestRunner::class)
class PodcastFragmentRecentTest {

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

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The row of the tab's list that holds [title]. */
    private fun section(root: View, title: String): View? {
        var view: View? = find(root, title)
        while (view != null && (view.parent as? View)?.id != R.id.recycler_view) view = view.parent as? View
        return view
    }

    @Test
    fun aPlayedEpisodesPodcastShowsInRecentlyPlayed() {
        PlayerTestSupport.installMp3Decoder()
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val podcast = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 2L)).setup().get()
        val list = podcast.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(com.fennenex.palcomp3.activities.waitFor(list) { list.titleAt(0, R.id.episode_title) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val episode = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, shadowOf(podcast).nextStartedActivity).setup().get()
        val root = episode.window.decorView
        assertTrue(com.fennenex.palcomp3.activities.waitFor(root) { com.fennenex.palcomp3.activities.texts(root, R.id.episode_title).isNotEmpty() })
        episode.findViewById<View>(R.id.progress_container).performClick()
        var service: PlayerService? = null
        PlayerService.withService(app) { service = it }
        assertTrue(PlayerTestSupport.runUntil { service?.isPlaying == true })

        val intent = Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.podcasts)
        val tab = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().window.decorView
        assertTrue(com.fennenex.palcomp3.activities.waitFor(null) { section(tab, "Recently played")?.let { find(it, "Som de Quarto") } != null })
    }
}
