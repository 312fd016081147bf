package unnamed

/** The downloads known to the app, by key, with the listeners of each one. */
class DownloadItemStore {
    private val items = LinkedHashMap<DownloadKey, DownloadItem>()
    private val listeners = HashMap<DownloadKey, MutableList<DownloadItemListener>>()

    /** Adds [item], replacing the one stored under the same key. */
    @Synchronized
    fun add(item: DownloadItem) {
        items[DownloadKey.fromEntry(item)] = item
    }

    @Synchronized
    fun getAll(): Collection<DownloadItem> = ArrayList(items.values)

    @Synchronized
    fun findByKey(key: DownloadKey): DownloadItem? = items[key]

    @Synchronized
    fun findByPath(path: String): DownloadItem? = items.values.firstOrNull { it.download.path == path }

    @Synchronized
    fun removeByPath(path: String) {
        items.values.removeAll { it.download.path == path }
    }

    @Synchronized
    fun removeByKey(key: DownloadKey) {
        items.remove(key)
    }

    @Synchronized
    fun addListener(key: DownloadKey, listener: DownloadItemListener) {
        CollectionHelper.addElement(listeners.getOrPut(key) { ArrayList() }, listener)
    }

    @Synchronized
    fun removeListener(key: DownloadKey, listener: DownloadItemListener) {
        listeners[key]?.remove(listener)
    }

    @Synchronized
    fun getListeners(item: DownloadItem): List<DownloadItemListener>? = listeners[DownloadKey.fromEntry(item)]?.toList()
}
