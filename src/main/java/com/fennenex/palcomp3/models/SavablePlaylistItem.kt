package com.fennenex.palcomp3.models

/** A playlist item that can be saved (queue, history), known by its id (null when it has none). */
interface SavablePlaylistItem {
    val id: Long?
}
