package com.fennenex.palcomp3.frontend.home

import android.content.Intent
import android.view.View
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistTestSupport
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import unnamed.ApiUrls

/** The highlights screen when the server can't be reached or answers without data: the error view shows. */
@RunWith(RobolectricTestRunner::class)
class HomeHighlightsFragmentTest {

    @Before
    fun start() {
        // A server that was started and stopped: its port refuses connections.
        val server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        server.stop()
    }

    @After
    fun stop() {
        System.clearProperty(ApiUrls.PROPERTY)
    }

    @Test
    fun unreachableServerShowsTheErrorView() {
        val highlights = openHighlights()
        val errorView = highlights.requireView().findViewById<View>(R.id.offline_error_view)
        assertTrue(runUntil { errorView.visibility == View.VISIBLE })
        assertEquals(0, highlights.highlightsAdapter.itemCount)
    }

    @Test
    fun anAnswerWithoutDataShowsTheErrorView() {
        ArtistTestSupport.withServerWithoutData {
            val highlights = openHighlights()
            val errorView = highlights.requireView().findViewById<View>(R.id.offline_error_view)
            assertTrue(runUntil { errorView.visibility == View.VISIBLE })
            assertEquals(View.GONE, highlights.requireView().findViewById<View>(R.id.loading).visibility)
        }
    }

    private fun openHighlights(): HomeHighlightsFragment {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 1)
        val more = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
        return more.supportFragmentManager.findFragmentById(R.id.fl_content) as HomeHighlightsFragment
    }
}
