package com.fennenex.palcomp3.backend.player

import android.content.Context
import unnamed.SortableItem

/**
 * The player's queue: its items in play order and the index of the current one (-1 when there
 * is none), with where the queue came from.
 */
class PlayerQueue(context: Context) {

    val songs: MutableList<SortableItem> = ArrayList()

    var index: Int = -1

    /** The PlaylistOrigin type of the screen that started the queue, if any. */
    var origin: String? = null

    /** The list the queue was made from (artist, album, playlist...), if any. */
    var source: PlaylistSource? = null

    /** The filter the list was picked under (its name and the filter chip it came from), if any. */
    var filterName: String? = null
    var filterOrigin: String? = null

    /** The kind, name and image of the list as the screen that started the queue gave them, if it did. */
    var listType: unnamed.PlayQueueType? = null
    var listName: String? = null
    var coverImage: String? = null

    /** True while the player shows only as the mini player. */
    var isMinimized: Boolean = true

    /** True when the queue starts playing as soon as it is loaded. */
    var isAutoStart: Boolean = true

    val current: SortableItem?
        get() = songs.getOrNull(index)

    fun getCurrentItem(): SortableItem? = current

    /** The items (the playlist) of the queue. */
    val items: List<SortableItem>
        get() = songs

    val playlist: List<SortableItem>
        get() = ArrayList(songs)
}
