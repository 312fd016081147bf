package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.waitFor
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

/** A genre chip of the podcasts tab's highlights shows only the highlighted podcasts of that genre. */
@RunWith(RobolectricTestRunner::class)
class PodcastFragmentGenreTest {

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

    @Test
    fun aGenreChipFiltersTheHighlights() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.podcasts)
        val root = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().window.decorView
        // Both highlighted podcasts are of genre 1; only "Papo de Palco" is also of genre 2 (Interviews).
        assertTrue(waitFor(null) { find(root, "Papo de Palco") != null && find(root, "Som de Quarto") != null })
        var chip: View? = null
        assertTrue(waitFor(null) { chip = find(root, "Interviews") ?: find(root, "Entrevistas"); chip != null })
        while (chip != null && !chip!!.hasOnClickListeners()) chip = chip!!.parent as? View
        chip!!.performClick()
        assertTrue(waitFor(null) { find(root, "Som de Quarto") == null && find(root, "Papo de Palco") != null })
    }
}
