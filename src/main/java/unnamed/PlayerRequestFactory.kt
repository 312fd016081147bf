package unnamed

import android.content.ContentResolver
import android.content.Intent
import com.fennenex.palcomp3.backend.player.PlayerRequest
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * The player request an intent to the player screen carries: a file or content uri of the device
 * (a VIEW intent) plays that file alone; a song's slug plays its artist's songs from it. Other intents carry none:
 * the screen shows the queue.
 */
object PlayerRequestFactory {
    fun create(intent: Intent): PlayerRequest? {
        // A song named by its artist and slug (the home's tops, the search): the artist's songs, from that song.
        intent.getStringExtra("song_dns")?.let { if (intent.data == null) return PlayerRequest.forSong(intent.getStringExtra("artist_dns"), it) }
        val uri = intent.data ?: return null
        if (uri.scheme != ContentResolver.SCHEME_FILE && uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return PlayerRequest(com.fennenex.palcomp3.AppClass.appContext!!) {
            listOf(SongPlayable(null, uri.lastPathSegment, null, uri.toString()))
        }
    }
}
