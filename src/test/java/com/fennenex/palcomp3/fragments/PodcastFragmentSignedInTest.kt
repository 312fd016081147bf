package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.activities.signInAs

/** Signed in, the podcasts tab leads with the user's favourite podcasts and the new episodes of the podcasts followed. */
@RunWith(RobolectricTestRunner::class)
class PodcastFragmentSignedInTest {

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
    fun favouritesAndNewEpisodesShowWhenSignedIn() {
        val app = RuntimeEnvironment.getApplication()
        // Ana favourites and follows "Papo de Palco".
        signInAs("ana@example.com", "senha123")

        val intent = Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.podcasts)
        val root = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().window.decorView
        waitFor { section(root, "Favorite podcasts")?.let { find(it, "Papo de Palco") } != null }
        waitFor { section(root, "New episodes")?.let { find(it, "Viola e rodeio") } != null }
    }
}
