package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.DownloadTestSupport
import com.fennenex.palcomp3.services.DownloadTestSupport.completeSystemDownload
import com.fennenex.palcomp3.services.DownloadTestSupport.offMain
import com.fennenex.palcomp3.services.DownloadTestSupport.runUntil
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
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.DownloadItem
import unnamed.state
import java.io.File

/** The download button of an episode's page downloads the episode through DownloadService. */
@RunWith(RobolectricTestRunner::class)
class PodcastEpisodeDownloadTest {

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
    fun theDownloadButtonDownloadsTheEpisode() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000)
        DownloadTestSupport.startProviders()
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val podcast = Robolectric.buildActivity(PodcastActivity::class.java,
            Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 1L)).setup().get()
        val list = podcast.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { list.titleAt(0, R.id.episode_title) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val episode = Robolectric.buildActivity(PodcastEpisodeActivity::class.java, shadowOf(podcast).nextStartedActivity).setup().get()
        val root = episode.window.decorView
        assertTrue(waitFor(root) { texts(root, R.id.episode_title) == listOf("Viola e rodeio") })

        episode.findViewById<android.view.View>(R.id.download_button_container).performClick()
        val api = PlaylistApi(app)
        val type = PlayableType.PODCAST.toInt()
        assertTrue("handed to the system's download manager", runUntil { offMain { api.findDownload(13, type) }?.androidDownloadId != null })
        completeSystemDownload(app, offMain { api.findDownload(13, type) }!!.androidDownloadId!!)
        assertTrue("saved", runUntil { offMain { api.findDownload(13, type) }?.takeIf { it.state == DownloadItem.State.SUCCESSFUL }?.path?.let { File(it).length() > 0 } == true })
        val row = offMain { api.findDownload(13, type) }!!
        assertEquals(DownloadItem.State.SUCCESSFUL, row.state)
    }
}
