package app.download2

import core.CoreDownloadRequest
import core.DownloadResult

/**
 * Starts each request in turn and answers once, with every request paired with its result, in order.
 */
class StartMultipleDownloadsUseCase(private val startDownload: StartDownload) {
    suspend fun startDownloads(
        downloadRequests: List<CoreDownloadRequest>,
        callback: (List<Pair<CoreDownloadRequest, DownloadResult>>) -> Unit
    ) {
        val results = arrayListOf<Pair<CoreDownloadRequest, DownloadResult>>()
        downloadRequests.forEach { request ->
            startDownload.call(request) { result -> results += request to result }
        }
        callback(results)
    }
}
