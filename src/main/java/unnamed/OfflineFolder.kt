package unnamed

/**
 * A folder of the offline tab's folder list: its entries (folders first, then files) and its parent (null for the
 * root).
 */
class OfflineFolder(override val name: String, val parentFolder: OfflineFolder?) : LibraryFile() {
    override val id: Long
        get() = pathSegments.plus(name).joinToString("/").hashCode().toLong()
    override val isFolder: Boolean
        get() = true
    val entries = ArrayList<LibraryFile>()

    /** The names of the folders above it, from the top. */
    val pathSegments: List<String>
        get() = generateSequence(parentFolder) { it.parentFolder }.map { it.name }.toList().reversed()

    /** Every song and episode in it and below it, in list order. */
    val songs: List<SongItem>
        get() = entries.flatMap { if (it is OfflineFolder) it.songs else listOf(it as SongItem) }
}
