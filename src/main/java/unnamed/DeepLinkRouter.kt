package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.backend.player.PlaylistOrigin

/**
 * Turns a link to the app's site into the screen that shows it: "/{artist}/" opens the artist's page, whose songs
 * then play with [playOrigin] (a push notification or an app-indexing link). Any other link gives null, and the
 * caller opens the main screen with it.
 */
class DeepLinkRouter(
    private val context: Context,
    private val playOrigin: PlaylistOrigin,
    fromNotification: Boolean
) {
    fun routeToIntent(uri: Uri): Intent? {
        val segments = uri.pathSegments
        if (segments.size != 1 || segments[0].contains('.')) return null
        return Intent(context, ArtistActivity::class.java)
            .putExtra("artist_dns", segments[0])
            .putExtra("playlist_origin", playOrigin)
    }
}
