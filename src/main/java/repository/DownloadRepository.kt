package repository

import android.net.Uri
import core.CoreDownloadStatus
import core.Download
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs the plug-in's downloads over HTTP, each into its destination file, and answers their state by id.
 */
class DownloadRepository(private val client: OkHttpClient) {

    private class Transfer(val call: Call, val file: File) {
        @Volatile var status = CoreDownloadStatus.PENDING
        @Volatile var progress = 0
        @Volatile var error: String? = null

        /** Moves to [next], recording [message] if given, unless the download was cancelled; returns whether it moved. */
        @Synchronized fun moveTo(next: CoreDownloadStatus, message: String? = null): Boolean {
            if (status == CoreDownloadStatus.CANCELLED) return false
            if (message != null) error = message
            status = next
            return true
        }
    }

    private val transfers = ConcurrentHashMap<Long, Transfer>()
    private val nextId = AtomicLong(System.currentTimeMillis())

    /** Starts the download of [url] into [destination] (a file Uri) and returns its id. */
    fun download(url: String, destination: Uri): Long {
        val id = nextId.getAndIncrement()
        val file = File(destination.path!!)
        val transfer = Transfer(client.newCall(Request.Builder().url(url).build()), file)
        transfers[id] = transfer
        transfer.call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                transfer.moveTo(CoreDownloadStatus.FAILED, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        transfer.moveTo(CoreDownloadStatus.FAILED, "HTTP ${it.code}")
                        return
                    }
                    if (!transfer.moveTo(CoreDownloadStatus.RUNNING)) return
                    val body = it.body!!
                    val total = body.contentLength()
                    file.parentFile?.mkdirs()
                    try {
                        file.outputStream().use { output ->
                            val input = body.byteStream()
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) transfer.progress = (done * 100 / total).toInt()
                            }
                        }
                        transfer.progress = 100
                        if (!transfer.moveTo(CoreDownloadStatus.SUCCESSFUL)) file.delete()
                    } catch (e: IOException) {
                        if (!transfer.moveTo(CoreDownloadStatus.FAILED, e.toString())) file.delete()
                    }
                }
            }
        })
        return id
    }

    /** The given downloads with their current status and progress; an id this repository does not know has failed. */
    fun fetchProgress(downloads: Map<Long, Download>): List<Download> =
        downloads.map { (id, download) ->
            val transfer = transfers[id]
            if (transfer == null) {
                download.copy(status = CoreDownloadStatus.FAILED, downloadManagerError = "Unknown download $id")
            } else {
                download.copy(status = transfer.status, progress = transfer.progress, downloadManagerError = transfer.error)
            }
        }

    fun removeDownloads(ids: LongArray) {
        ids.forEach { transfers.remove(it) }
    }

    fun cancel(id: Long) {
        val transfer = transfers[id] ?: return
        synchronized(transfer) { transfer.status = CoreDownloadStatus.CANCELLED }
        transfer.call.cancel()
        transfer.file.delete()
    }
}
