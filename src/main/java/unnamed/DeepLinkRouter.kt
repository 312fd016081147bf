package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.GenreActivity
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.ParamsManager

/**
 * Turns a link to the app's site into the screen that shows it, the pages the app itself links and indexes:
 * "/{artist}/" the artist's page, "/{artist}/{song}/" the song on the player, "/{artist}/discografia/{album}/" the
 * album, "/mp3/{genre}/" the genre, "/playlists/{id}/" the playlist, "/destaques.htm" and "/estilos-musicais.htm" the
 * More tab's highlights and styles. Their songs then play with [playOrigin] (a push notification or an app-indexing
 * link). Any other link gives null, and the caller opens the main screen with it.
 */
class DeepLinkRouter(
    private val context: Context,
    private val playOrigin: PlaylistOrigin,
    fromNotification: Boolean
) {
    fun routeToIntent(uri: Uri): Intent? {
        val segments = uri.pathSegments
        val intent = when {
            segments == listOf("destaques.htm") -> moreMenu(1, R.string.menu_highlights)
            segments == listOf("estilos-musicais.htm") -> moreMenu(4, R.string.menu_radios)
            segments.any { it.contains('.') } -> null
            segments.size == 1 -> Intent(context, ArtistActivity::class.java).putExtra("artist_dns", segments[0])
            segments.size == 2 && segments[0] == "mp3" ->
                ParamsManager.asJson().createIntent(context, GenreActivity::class.java, GenreActivity.LaunchParams(segments[1]))
            segments.size == 2 && segments[0] == "playlists" ->
                segments[1].toLongOrNull()?.let { Intent(context, PlaylistActivity::class.java).putExtra("playlist_id", it) }
            segments.size == 2 -> Intent(context, PlayerActivity::class.java)
                .putExtra("artist_dns", segments[0]).putExtra("song_dns", segments[1])
            segments.size == 3 && segments[1] == "discografia" -> Intent(context, ArtistAlbumActivity::class.java)
                .putExtra("artist_dns", segments[0]).putExtra("album_dns", segments[2])
            else -> null
        }
        return intent?.putExtra("playlist_origin", playOrigin)
    }

    private fun moreMenu(tag: Int, name: Int) = Intent(context, MoreMenuActivity::class.java)
        .putExtra("_fragment_tag", tag).putExtra("_fragment_name", context.getString(name))
}
