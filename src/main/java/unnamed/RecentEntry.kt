package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Recent
import com.fennenex.palcomp3.enums.RecentItem

/** One recently played item of the signed-in user: its kind and id, what to show, and the item itself. */
data class RecentEntry(
    val id: Long,
    val type: RecentItem,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val item: Any?
) {
    companion object {
        /** Null for a recent whose item the server no longer has. */
        fun from(recent: Recent): RecentEntry? {
            if (!recent.setElementType()) return null
            recent.songItem?.let { return RecentEntry(recent.relatedId, RecentItem.MUSIC, it.name, it.artist?.name, it.artist?.thumbnail?.url2x, it) }
            recent.albumItem?.let { return RecentEntry(recent.relatedId, RecentItem.DISC, it.name, it.artist?.name, it.picture.url2x, it) }
            recent.artistItem?.let { return RecentEntry(recent.relatedId, RecentItem.ARTIST, it.name, null, it.thumbnail?.url2x, it) }
            recent.playlistItem?.let { return RecentEntry(recent.relatedId, RecentItem.PLAYLIST, it.name ?: "", null, it.coverSquare?.url2x, it) }
            return null
        }
    }
}
