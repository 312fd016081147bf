package unnamed

/** Told when the set of downloads changed. */
interface DownloadsListener {
    fun onStatusChanged()
}

/** Told when one download changed its state or progress. */
interface DownloadItemListener {
    fun onItemUpdated(item: DownloadItem)
}
