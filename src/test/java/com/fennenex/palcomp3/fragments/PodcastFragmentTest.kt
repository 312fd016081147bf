package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PodcastActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls

/** MainActivity's podcasts tab against the stand-in server: the highlighted podcasts show, and a tap opens the podcast. */
@RunWith(RobolectricTestRunner::class)
class PodcastFragmentTest {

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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            met = condition()
        }
        assertTrue(met)
    }

    @Test
    fun podcastsTabShowsTheHighlightsAndATapOpensThePodcast() {
        AndroidHost.bindAppServices()
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("page_to_open", R.id.podcasts)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val root = main.window.decorView

        waitFor { find(root, "Highlights") != null && find(root, "Papo de Palco") != null }

        var card: View? = find(root, "Papo de Palco")
        while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
        card!!.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PodcastActivity::class.java.name, started.component!!.className)
        assertEquals(1L, started.getLongExtra(PodcastActivity.EXTRA_PODCAST_ID, 0))
    }
}
