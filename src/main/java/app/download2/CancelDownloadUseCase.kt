/*
 * Launches the repository cancellation of one download on the given scope, so cancel returns
 * without waiting.
 */
package app.download2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.DownloadRepository

class CancelDownloadUseCase(
    private val repository: DownloadRepository,
    private val ioScope: CoroutineScope
) {
    fun cancel(id: Long) {
        ioScope.launch {
            repository.cancel(id)
        }
    }
}
