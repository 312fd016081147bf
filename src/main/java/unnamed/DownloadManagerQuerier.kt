package unnamed

import android.app.DownloadManager
import android.os.Handler

/**
 * Polls the running downloads on [handler] every [interval] ms while any is in progress, updates
 * their state and progress, and hands the polled items to the event callback.
 */
abstract class DownloadQuerier(private val handler: Handler, private val interval: Long) {
    private var querier: (() -> List<DownloadItem>)? = null
    private var eventCallback: ((List<DownloadItem>) -> Unit)? = null
    private var killed = false
    private val query = Runnable { queryNow() }

    fun setQuerier(querier: (() -> List<DownloadItem>)?) {
        this.querier = querier
    }

    fun setEventCallback(callback: ((List<DownloadItem>) -> Unit)?) {
        eventCallback = callback
    }

    fun kill() {
        killed = true
        handler.removeCallbacks(query)
    }

    /** Polls soon on the handler thread; a poll already waiting is replaced. */
    fun querySafelyAsync() {
        if (killed) return
        handler.removeCallbacks(query)
        handler.post(query)
    }

    private fun queryNow() {
        val items = querier?.invoke() ?: return
        if (items.isEmpty()) return
        update(items)
        eventCallback?.invoke(items)
        if (!killed && items.any { it.isInProgress() }) handler.postDelayed(query, interval)
    }

    /** Sets each item's state and progress from its source. */
    protected abstract fun update(items: List<DownloadItem>)
}

/** Polls the system [DownloadManager] for the downloads it runs. */
class DownloadManagerQuerier(handler: Handler, interval: Long) : DownloadQuerier(handler, interval) {
    private var downloadManager: DownloadManager? = null

    fun setDownloadManager(downloadManager: DownloadManager?) {
        this.downloadManager = downloadManager
    }

    override fun update(items: List<DownloadItem>) {
        val manager = downloadManager ?: return
        for (item in items) {
            val id = item.getDownloadId() ?: continue
            manager.query(DownloadManager.Query().setFilterById(id)).use { c ->
                if (!c.moveToFirst()) {
                    item.status = DownloadItem.State.REMOVED_OR_CANCELED
                    return@use
                }
                val total = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val done = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                if (total > 0) item.progress = (done * 100 / total).toInt()
                item.status = when (c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_RUNNING -> DownloadItem.State.RUNNING
                    DownloadManager.STATUS_SUCCESSFUL -> DownloadItem.State.SUCCESSFUL
                    DownloadManager.STATUS_FAILED -> DownloadItem.State.ERROR
                    else -> DownloadItem.State.PENDING_OR_PAUSED
                }
            }
        }
    }
}
