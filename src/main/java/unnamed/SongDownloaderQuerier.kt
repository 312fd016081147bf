package unnamed

import android.os.Handler
import com.fennenex.palcomp3.backend.downloads.SongDownloadTask

/** Polls the app's own download tasks ([SongDownloadTask]) for their state. */
class SongDownloaderQuerier(handler: Handler, interval: Long) : DownloadQuerier(handler, interval) {
    private val tasks = HashMap<DownloadKey, SongDownloadTask>()

    @Synchronized
    fun addTask(key: DownloadKey, task: SongDownloadTask) {
        tasks[key] = task
    }

    @Synchronized
    fun getTasks(): Map<DownloadKey, SongDownloadTask> = HashMap(tasks)

    @Synchronized
    override fun update(items: List<DownloadItem>) {
        for (item in items) {
            val key = DownloadKey.fromEntry(item)
            val task = tasks[key] ?: continue
            item.progress = task.progress
            item.status = task.state
            if (!item.isInProgress()) tasks.remove(key)
        }
    }
}
