package com.fennenex.palcomp3.frontend.home

import android.content.Intent
import android.view.View
import com.sun.net.httpserver.HttpServer
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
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
import java.net.InetSocketAddress

/** The highlights screen when the server can't be reached: the error view shows and the list stays empty. */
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
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 1)
        val more = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
        val highlights = more.supportFragmentManager.findFragmentById(R.id.fl_content) as HomeHighlightsFragment
        val errorView = highlights.requireView().findViewById<View>(R.id.offline_error_view)
        assertTrue(runUntil { errorView.visibility == View.VISIBLE })
        assertEquals(0, highlights.highlightsAdapter.itemCount)
    }

    @Test
    fun anAnswerWithoutDataShowsTheErrorView() {
        // The server answers, but its query failed: the answer carries no data.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = """{"data":null,"errors":[{"message":"Service unavailable"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty(ApiUrls.PROPERTY, "http://127.0.0.1:${server.address.port}")
            AndroidHost.bindAppServices()
            val intent = Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 1)
            val more = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
            val highlights = more.supportFragmentManager.findFragmentById(R.id.fl_content) as HomeHighlightsFragment
            val errorView = highlights.requireView().findViewById<View>(R.id.offline_error_view)
            assertTrue(runUntil { errorView.visibility == View.VISIBLE })
            assertEquals(View.GONE, highlights.requireView().findViewById<View>(R.id.loading).visibility)
        } finally {
            server.stop(0)
        }
    }
}
