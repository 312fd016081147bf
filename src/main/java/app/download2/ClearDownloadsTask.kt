/*
 * Watches a stream of download lists and, whenever any download has failed, been cancelled or
 * succeeded, deletes those ids from the database repository and removes them from the download
 * repository. Collection starts in the constructor and runs until cancel stops it.
 */
package app.download2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import core.Download
import core.CoreDownloadStatus
import kotlinx.coroutines.flow.filterNotNull
import repository.DownloadDbRepository
import repository.DownloadRepository

class ClearDownloadsTask(
    private val downloadRepository: DownloadRepository,
    private val downloadsDbRepository: DownloadDbRepository,
    ioScope: CoroutineScope,
    private val downloadProgressFlow: Flow<List<Download>>
) {

    private var clearJob: Job? = null

    init {
        clearJob = ioScope.launch {
            try {
                downloadProgressFlow.filterNotNull().collect { list ->
                    val finished =
                        list.filter { it.status == CoreDownloadStatus.FAILED || it.status == CoreDownloadStatus.CANCELLED || it.status == CoreDownloadStatus.SUCCESSFUL }
                    if (finished.isNotEmpty()) {
                        val ids = finished.map { it.id }.toLongArray()
                        Log.d("DownloadDebug", "Clearing downloads: ${ids}")
                        // The database delete runs before the repository removal; a throw from
                        // either ends collection for good, because the catch sits outside collect.
                        downloadsDbRepository.deleteDownloads(ids)
                        downloadRepository.removeDownloads(ids)
                    }

                }
            } catch (ex: Exception) {
                // errors while collecting are ignored
            }
        }
    }


    fun cancel(){
        clearJob?.cancel()
    }
}
