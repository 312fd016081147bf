package unnamed

/** Told when the set of downloads changed. StatusListener is this interface. */
interface DownloadsListener {
    fun onDownloadsChanged()
}

/** Told when one download changed its state or progress. ItemListener is this interface. */
interface DownloadItemListener {
    fun onItemUpdated(item: DownloadItem)
}
