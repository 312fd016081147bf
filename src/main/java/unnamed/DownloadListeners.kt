package unnamed

/** Told when the set of downloads changed. StatusListener and DownloadStatusListener are this interface. */
interface DownloadsListener {
    fun onStatusChanged()
}

/** Told when one download changed its state or progress. ItemListener is this interface. */
interface DownloadItemListener {
    fun onItemUpdated(item: DownloadItem)
}
