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
                if (transfer.status != CoreDownloadStatus.CANCELLED) {
                    transfer.error = e.toString()
                    transfer.status = CoreDownloadStatus.FAILED
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        transfer.error = "HTTP ${it.code}"
                        transfer.status = CoreDownloadStatus.FAILED
                        return
                    }
                    transfer.status = CoreDownloadStatus.RUNNING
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
                        transfer.status = CoreDownloadStatus.SUCCESSFUL
                    } catch (e: IOException) {
                        if (transfer.status != CoreDownloadStatus.CANCELLED) {
                            transfer.error = e.toString()
                            transfer.status = CoreDownloadStatus.FAILED
                        }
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
        transfer.status = CoreDownloadStatus.CANCELLED
        transfer.call.cancel()
        transfer.file.delete()
    }
}
