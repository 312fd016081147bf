package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.palcomp3.services.PlayerService

/**
 * What the queue sheet's header shows: the kind of list the player's queue came from, its name
 * and image (an image id, or a local path for offline albums).
 */
class QueueHeaderInfo(val type: PlayQueueType?, val name: String?, val imageId: String?, val offlineImage: String?) {

    companion object {
        /** The header of the running player's queue, from the list it was made from. */
        fun fromContext(context: Context): QueueHeaderInfo {
            val queue = AppEventBus.getInstance().playerService?.playerQueue
            val source = queue?.source
            val type = queue?.listType ?: when (source?.type) {
                PlaylistType.ARTIST -> PlayQueueType.ARTIST
                PlaylistType.ALBUM -> PlayQueueType.ALBUM
                PlaylistType.CURATED_PLAYLIST -> PlayQueueType.PLAYLIST
                PlaylistType.OFFLINE_ARTIST -> PlayQueueType.OFFLINE_ARTIST
                PlaylistType.OFFLINE_ALBUM -> PlayQueueType.OFFLINE_ALBUM
                PlaylistType.DOWNLOADED_SONGS, PlaylistType.LOCAL -> PlayQueueType.OFFLINE
                PlaylistType.HISTORY, PlaylistType.USER_RECENT -> PlayQueueType.HISTORY
                PlaylistType.MY_PLAYLIST -> PlayQueueType.USER_PLAYLIST
                PlaylistType.TOPS -> PlayQueueType.TOP_SONGS
                PlaylistType.RADIO -> PlayQueueType.SIMILAR_SONGS
                PlaylistType.USER_RADIO_SONGS -> PlayQueueType.USER_RADIO
                PlaylistType.USER_FAVORITE -> PlayQueueType.FAVORITES
                null -> null
            }
            return QueueHeaderInfo(type, queue?.listName, queue?.coverImage ?: source?.source, if (type == PlayQueueType.OFFLINE_ALBUM) source?.source else null)
        }
    }
}
