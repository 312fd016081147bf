package com.fennenex.palcomp3.activities

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.PlayerService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** An episode opened from its podcast's page plays through the player service. */
@RunWith(RobolectricTestRunner::class)
class PodcastEpisodeActivityTest {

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
    fun episodePlaysThroughThePlayerService() {
        PlayerTestSupport.installMp3Decoder()
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val podcast = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 1L)).setup().get()
        val list = podcast.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { list.titleAt(0, R.id.episode_title) != null })

        // Newest first: the third episode; a tap opens its page.
        assertEquals("Viola e rodeio", list.titleAt(0, R.id.episode_title))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(podcast).nextStartedActivity
        assertEquals(13L, opened.getLongExtra("podcast_episode_id", 0))

        val episode = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, opened).setup().get()
        val root = episode.window.decorView
        assertTrue(waitFor(root) { texts(root, R.id.episode_description) == listOf("Inclui trechos ao vivo.") })
        assertEquals(listOf("Viola e rodeio"), texts(root, R.id.episode_title))
        assertEquals("Papo de Palco", episode.supportActionBar?.title)

        // The card's play button: the episode plays from the stand-in's media.
        episode.findViewById<android.view.View>(R.id.progress_container).performClick()
        var service: PlayerService? = null
        PlayerService.withService(app) { service = it }
        assertTrue(PlayerTestSupport.runUntil {
            val current = service?.currentPlayable
            current != null && current.type == PlayableType.PODCAST && current.id == 13L && service!!.isPlaying
        })
        assertTrue(service!!.currentPlayable!!.url!!.endsWith("/media/episode/13.mp3"))
    }
}
