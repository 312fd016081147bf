package com.fennenex.palcomp3.models

/** A playlist item that can be saved (queue, history), known by its id (null when it has none). */
interface SavablePlaylistItem {
    val id: Long?

    /** The palco id its download is known by, null when it has none. */
    fun getDownloadId(): Long? = id

    /** True when the server allows downloading it. */
    fun isDownloadable(): Boolean = false
}
