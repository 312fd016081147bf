package unnamed

import com.fennenex.palcomp3.models.playable.PlayableType

/** Identifies a download: the playable's palco id and its type. */
data class DownloadKey(val id: Long?, val type: PlayableType) {
    companion object {
        @JvmStatic
        fun from(playable: SortableItem) = DownloadKey(playable.id, playable.type)

        @JvmStatic
        fun fromItem(playable: SortableItem) = from(playable)

        @JvmStatic
        fun fromEntry(entry: DownloadItem) = from(entry.playable)
    }
}
