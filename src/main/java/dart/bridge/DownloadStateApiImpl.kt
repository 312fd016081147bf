/*
 * Forwards core download states and errors to the Dart side by collecting two flows for as long as
 * this object's jobs run. Both collectors start in init on the supplied scope, so constructing the
 * object begins streaming at once, and cancelCollectionJobs stops both. Each emitted download list
 * is converted entry by entry to ApiDownloadState before being sent. Each error is sent as its
 * text plus its stack trace.
 */
package dart.bridge

import android.util.Log
import app.download.ApiDownloadState
import app.download.DownloadStateApi
import app.download.DownloadStatus
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import core.CoreDownloadStatus
import core.Download

class DownloadStateApiImpl(
    private val downloadStateApi: DownloadStateApi,
    private val currentDownloadsFlow: Flow<List<Download>>,
    private val errorFlow: Flow<Exception>,
    mainScope: CoroutineScope,
) {
    private var statesCollectionJob: Job? = null
    private var errorCollectionJob: Job? = null

    init {
        // Any exception from the flow or the send is caught, including the cancellation raised
        // when the job is cancelled, so the coroutine simply ends.
        errorCollectionJob = mainScope.launch {
            try {
                errorFlow.filterNotNull().collect { error ->
                    downloadStateApi.sendError(error.toString(), error.stackTraceToString()) {}
                }
            } catch (e: Exception) {
                // Failures while collecting are ignored.
            }
        }
        statesCollectionJob = mainScope.launch {
            try {
                currentDownloadsFlow.filterNotNull().collect { downloads ->
                    val downloadsStates = downloads.map { it.toDownloadStateInfo() }
                    Log.d("DownloadDebug", "Sending download states: $downloadsStates")
                    // The whole list is sent on every emission, not only the entries that changed,
                    // and the reply callback is left empty.
                    downloadStateApi.sendDownloadStates(downloadsStates) { }
                }
            } catch (e: Exception) {
                // Failures while collecting are ignored.
            }
        }
    }

    fun cancelCollectionJobs() {
        statesCollectionJob?.cancel()
        errorCollectionJob?.cancel()
    }

    private fun mapStatus(status: CoreDownloadStatus): DownloadStatus {
        return when (status) {
            // Both PENDING and PAUSED reach Dart as PAUSED, so the two cannot be told apart there.
            CoreDownloadStatus.PENDING -> DownloadStatus.PAUSED
            CoreDownloadStatus.RUNNING -> DownloadStatus.DOWNLOADING
            CoreDownloadStatus.SUCCESSFUL -> DownloadStatus.COMPLETED
            CoreDownloadStatus.FAILED -> DownloadStatus.ERROR
            CoreDownloadStatus.PAUSED -> DownloadStatus.PAUSED
            CoreDownloadStatus.CANCELLED -> DownloadStatus.CANCELED
        }
    }

    private fun Download.toDownloadStateInfo(exception: Exception? = null): ApiDownloadState {
        // A null progress is sent as 0, and a null status counts as FAILED, which mapStatus turns
        // into ERROR. The stacktrace field stays null unless an exception is passed, and the
        // caller here passes none.
        return ApiDownloadState(
            id = id.toString(),
            progress = progress?.toLong() ?: 0L,
            palcoId = palcoId,
            apiPlayableType = mediaType.toApiPlayableType(),
            downloadStatus = mapStatus(status ?: CoreDownloadStatus.FAILED),
            errorMessage = errorMessage,
            stacktrace = exception?.stackTraceToString(),
            downloadManagerError = downloadManagerError,
            mediaSlug = mediaSlug,
            authorSlug = authorSlug,
        )
    }
}
