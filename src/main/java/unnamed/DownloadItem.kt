package unnamed

import com.fennenex.palcomp3.database.tables.Download
import java.util.Date

/**
 * A download the app tracks: its stored row [download], the [playable] it fetches, its progress in
 * percent and its current [status]. [getDownloadItem] answers itself.
 */
class DownloadItem(val download: Download, val playable: SortableItem, var progress: Int, var status: State) {

    /** The states of a download; the row keeps them as their ordinal in `status`. */
    enum class State { QUERYING, PENDING_OR_PAUSED, RUNNING, SUCCESSFUL, ERROR, REMOVED_OR_CANCELED }

    /** Where the file comes from; the row keeps it as its ordinal in `entryType`. */
    enum class Source { CACHED, NETWORK_DOWNLOAD_MANAGER, NETWORK_COMPAT }

    val item: SortableItem get() = playable
    val song: SortableItem get() = playable
    val record: Download get() = download

    fun getDownloadItem(): DownloadItem = this
    fun isInProgress(): Boolean = status == State.PENDING_OR_PAUSED || status == State.RUNNING
    fun isCompleted(): Boolean = status == State.SUCCESSFUL
    fun isDownloadManagerSource(): Boolean = download.entryType == Source.NETWORK_DOWNLOAD_MANAGER.ordinal
    fun isSongDownloaderSource(): Boolean = download.entryType == Source.NETWORK_COMPAT.ordinal
    fun getDownloadId(): Long? = download.androidDownloadId
    fun getPlayableId(): Long = download.palcoId
    fun getDate(): Date? = download.creationDate?.let { Date(it) }
    fun setState(state: State) {
        status = state
    }
}

/** The row's status as a [DownloadItem.State]. */
var Download.state: DownloadItem.State
    get() = DownloadItem.State.values()[status ?: 0]
    set(value) {
        status = value.ordinal
    }

/** Shown in the downloads history until the user clears it. */
fun Download.isVisible(): Boolean = isClearedFromHistory != true

fun Download.isResumable(): Boolean = state == DownloadItem.State.PENDING_OR_PAUSED || state == DownloadItem.State.RUNNING

/** Every download of this version is asked for by the user; none is started automatically. */
fun Download.isUserRequested(): Boolean = true

fun Download.isAutoDownload(): Boolean = false

val Download.isDownloading: Boolean get() = state == DownloadItem.State.RUNNING
val Download.isQueued: Boolean get() = state == DownloadItem.State.PENDING_OR_PAUSED
val Download.isCanceled: Boolean get() = state == DownloadItem.State.REMOVED_OR_CANCELED
val Download.id: Long get() = palcoId
val Download.date: Long? get() = creationDate

fun Download.hasLocalFile(): Boolean = path != null && state == DownloadItem.State.SUCCESSFUL
