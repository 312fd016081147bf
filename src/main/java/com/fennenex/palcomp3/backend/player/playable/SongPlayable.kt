package com.fennenex.palcomp3.backend.player.playable

import com.fennenex.palcomp3.models.SavablePlaylistItem
import com.fennenex.palcomp3.models.playable.PlayableType
import unnamed.SortableItem

/** A song of the queue: the song's palco id, names and where it plays from (stream or file). */
class SongPlayable(
    override val id: Long?,
    override val title: String?,
    override val artistName: String?,
    override val url: String?,
    override val duration: Long = 0,
    val slug: String? = null,
    val artistId: Long? = null,
    val artistDns: String? = null
) : SortableItem(), SavablePlaylistItem {

    override val type: PlayableType
        get() = PlayableType.SONG
}
