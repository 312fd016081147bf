/*
 * Polls progress every 500 ms for the downloads recorded in the database and publishes each
 * processed snapshot on a shared flow. startJob launches two coroutines: one keeps
 * pendingDownloads in step with the database, and the other reads it in batches of 50, passes the
 * results through processCompletedDownloads and emits them. Polling ends when every result is
 * successful, when fetching throws (the exception goes to errorFlow), or when stopJob is called.
 */
package app.download2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import core.Download
import core.CoreDownloadStatus
import kotlinx.coroutines.flow.filterNotNull
import repository.DownloadDbRepository
import repository.DownloadRepository

class DownloadQueryJob(
    private val downloadRepository: DownloadRepository,
    private val ioScope: CoroutineScope,
    private val dbRepository: DownloadDbRepository,
    private val downloadStateFlow: MutableSharedFlow<List<Download>?>,
    private val errorFlow: MutableSharedFlow<Exception>,
    private val processCompletedDownloads: ProcessDownloads
) {
    private var queryJob: Job? = null
    private var collectJob: Job? = null
    /**
     * Guards startJob so a second call launches nothing; stopJob clears it, after which startJob
     * can launch fresh jobs.
     */
    private var started = false
    private val delayMillis: Long = 500

    private var pendingDownloads: List<Download> = mutableListOf<Download>()


    fun startJob(){
        if (started)
            return
        started = true

        collectJob = ioScope.launch {
            val downloadsFlow = dbRepository.observeDownloads()
            try{
                downloadsFlow.filterNotNull().collect { downloads ->
                    pendingDownloads = downloads

                }

            }catch(ex : Exception){
                //error fetching downloads db info
            }
        }
        queryJob = ioScope.launch {
            if (!started)
                return@launch
            delay(delayMillis)
            while (true) {
                val progress = mutableListOf<Download>()
                try {
                    val SYSTEM_MANAGER_BATCH_SIZE = 50
                    // With 120 pending downloads this makes three fetchProgress calls of 50, 50
                    // and 20, each keyed by download id.
                    pendingDownloads.chunked(SYSTEM_MANAGER_BATCH_SIZE).forEach { chunk ->
                        val periodicUpdateProgress =
                            downloadRepository.fetchProgress(
                                chunk.associateBy { it.id }
                            )
                        progress.addAll(periodicUpdateProgress)
                    }
                } catch (ex: Exception) {
                    errorFlow.emit(ex)
                    break
                }
                val result = processCompletedDownloads.call(progress)
                downloadStateFlow.emit(result)


                // stop polling once every download has succeeded (or there is none left)
                val finished = result.all { it.status == CoreDownloadStatus.SUCCESSFUL }
                if (finished) {
                    break
                }
                if (!started)
                    break
                delay(delayMillis)
            }
            // Once the loop exits, this cancels both jobs, including this one.
            stopJob()
        }
    }

    fun stopJob() {
        started = false
        collectJob?.cancel()
        queryJob?.cancel()
    }
}
