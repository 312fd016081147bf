package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import com.fennenex.palcomp3.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import unnamed.ApiUrls

/** Signed in, the notification button of a podcast's page follows the podcast; the page shows it followed when opened again. */
@RunWith(RobolectricTestRunner::class)
class PodcastNotificationsTest {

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
    fun theNotificationButtonFollowsThePodcast() {
        val app = RuntimeEnvironment.getApplication()
        signInAs("bruno@example.com", "senha456")
        val open = { Intent(app, PodcastActivity::class.java).putExtra("podcast_id", 2L) }

        val page = Robolectric.buildActivity(PodcastActivity::class.java, open()).setup().get()
        val button = page.findViewById<View>(R.id.container_notification)
        assertTrue(waitFor(button) { button.contentDescription == page.getString(R.string.podcast_notification_on) })
        button.performClick()
        assertTrue(waitFor(button) { button.contentDescription == page.getString(R.string.podcast_notification_off) })

        val again = Robolectric.buildActivity(PodcastActivity::class.java, open()).setup().get()
        val shown = again.findViewById<View>(R.id.container_notification)
        assertTrue(waitFor(shown) { shown.contentDescription == again.getString(R.string.podcast_notification_off) })
    }
}
