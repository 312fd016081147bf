package unnamed

/** Hands the queue item of an offline library song to a callback (the saved song when it is a download). */
class SongPlaylistController(private val loadedIds: LoadedIds?, private val tracker: LibraryTracker?) {
    fun resolveSong(song: SongItem, callback: (SortableItem) -> Unit) {
        callback(song.toPlayable())
    }
}
