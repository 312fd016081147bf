package unnamed

import android.content.res.Resources
import com.fennenex.palcomp3.R

/**
 * The queue of downloads of this session: items are added when enqueued and dropped when they
 * fail or are cancelled. Tells its change listener when it changed.
 */
class DownloadNotifier {
    private val items = ArrayList<DownloadItem>()
    private var onChange: (() -> Unit)? = null

    fun setOnChangeListener(listener: () -> Unit) {
        onChange = listener
    }

    /** The shared list; read it under its own lock. */
    fun getItems(): MutableList<DownloadItem> = items

    fun add(item: DownloadItem) = synchronized(items) {
        items.removeAll { DownloadKey.fromEntry(it) == DownloadKey.fromEntry(item) }
        items.add(item)
    }

    fun onItemAdded(item: DownloadItem) = add(item)

    fun onItemRemoved(item: DownloadItem) {
        synchronized(items) { items.remove(item) }
    }

    /** Drops the finished items. */
    fun refresh() {
        synchronized(items) { items.removeAll { !it.isInProgress() } }
    }

    /** Number of downloads still running or waiting. */
    val count: Int
        get() = synchronized(items) { items.count { it.isInProgress() } }

    fun getStatusText(resources: Resources): String = resources.getQuantityString(R.plurals.downloads_in_progress, count, count)

    fun notifyChanged() {
        onChange?.invoke()
    }
}
