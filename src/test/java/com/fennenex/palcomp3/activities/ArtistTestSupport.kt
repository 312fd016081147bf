package com.fennenex.palcomp3.activities

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.backend.PalcoApi
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.InetSocketAddress

object ArtistTestSupport {
    fun startServer(app: Application): StubServer {
        val server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url() + "/")
        PalcoApi.initApis(app)
        return server
    }

    /** Runs [block] with the base URL at a server that answers, but whose query failed: each answer carries no data. */
    fun withServerWithoutData(block: () -> Unit) {
        val empty = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        empty.createContext("/") { exchange ->
            val body = """{"data":null,"errors":[{"message":"Service unavailable"}]}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        empty.start()
        try {
            System.setProperty("palcomp3.api.url", "http://127.0.0.1:${empty.address.port}")
            block()
        } finally {
            empty.stop(0)
        }
    }

    /** Runs the main looper until [done] (network answers arrive on other threads). */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The texts of the shown text views of the screen. */
    fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
