package com.fennenex.palcomp3.activities

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.backend.PalcoApi
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

object ArtistTestSupport {
    fun startServer(app: Application): StubServer {
        val server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url() + "/")
        PalcoApi.initApis(app)
        return server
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
