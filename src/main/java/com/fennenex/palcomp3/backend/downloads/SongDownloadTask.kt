package com.fennenex.palcomp3.backend.downloads

import android.content.Context
import unnamed.DownloadItem
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The app's own download of [url] into [file], on a thread of its own; [state] and [progress] tell how it goes. */
class SongDownloadTask(private val context: Context, private val url: URL, private val file: File) {
    @Volatile
    var state = DownloadItem.State.PENDING_OR_PAUSED
        private set

    @Volatile
    var progress = 0
        private set

    @Volatile
    private var canceled = false

    fun start() {
        Thread({ run() }, "SongDownloadTask").start()
    }

    fun cancel() {
        canceled = true
    }

    private fun run() {
        try {
            val connection = url.openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode} for $url")
                val total = connection.contentLengthLong
                state = DownloadItem.State.RUNNING
                var done = 0L
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(16 * 1024)
                        while (!canceled) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) progress = (done * 100 / total).toInt()
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            state = if (canceled) DownloadItem.State.REMOVED_OR_CANCELED else DownloadItem.State.SUCCESSFUL
        } catch (e: Exception) {
            e.printStackTrace()
            state = DownloadItem.State.ERROR
        }
    }
}
