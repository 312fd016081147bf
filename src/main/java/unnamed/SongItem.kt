package unnamed

import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * A playable file of the offline library (a song or a podcast episode). [saved] is the app's saved song or episode
 * whose file this is (the download), null for a file the app did not download.
 */
abstract class SongItem : LibraryFile() {
    abstract val path: String?
    abstract val artistName: String?
    abstract val albumName: String?
    var saved: SortableItem? = null

    /** A file the app did not download (no palco id). */
    val isExternal: Boolean
        get() = saved == null

    /** The queue item that plays it: the saved song or episode, else the file itself. */
    open fun toPlayable(): SortableItem = saved ?: SongPlayable(null, name, artistName, path)
}
