package com.fennenex.palcomp3.activities

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

object AlbumTestSupport {
    /** Runs the main looper, moving its clock, until [done] (answers arrive on other threads; frames need the clock). */
    fun waitUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Asks the stand-in directly (as its default signed-in user). */
    fun graphql(server: StubServer, query: String): String {
        val connection = java.net.URL(server.url() + "/graphql").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(com.google.gson.JsonObject().apply { addProperty("query", query) }.toString().toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }
}
