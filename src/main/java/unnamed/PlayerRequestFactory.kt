package unnamed

import android.content.ContentResolver
import android.content.Intent
import com.fennenex.palcomp3.backend.player.PlayerRequest
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * The player request an intent to the player screen carries: a file or content uri of the device
 * (a VIEW intent) plays that file alone; a genre's DNS (PlaybackNavigator) plays the genre's radio, a user's id
 * (RadioIntents) the user's radio, a song's slug its artist's songs from it. Other intents carry none: the screen
 * shows the queue.
 */
object PlayerRequestFactory {
    fun create(intent: Intent): PlayerRequest? {
        intent.getStringExtra(PlaybackNavigator.EXTRA_GENRE_DNS)?.let { return PlayerRequest.forGenre(com.fennenex.palcomp3.AppClass.appContext!!, it) }
        intent.getIntExtra(RadioIntents.EXTRA_USER_ID, 0).takeIf { it != 0 }?.let { return PlayerRequest.forUserRadio(it) }
        // A song named by its artist and slug (the home's tops, the search, a song link): the artist's songs, from that song.
        intent.getStringExtra("song_dns")?.let { return PlayerRequest.forSong(intent.getStringExtra("artist_dns"), it) }
        val uri = intent.data ?: return null
        if (uri.scheme != ContentResolver.SCHEME_FILE && uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return PlayerRequest(com.fennenex.palcomp3.AppClass.appContext!!) {
            listOf(SongPlayable(null, uri.lastPathSegment, null, uri.toString()))
        }
    }
}
