package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.PlayerActivity

/**
 * Opens the player on a genre's songs (the genre's radio, keyed by its DNS; optionally of one state): the player
 * screen reads the extras and asks for the songs.
 */
object PlaybackNavigator {
    const val EXTRA_GENRE_DNS = "genre_dns"
    const val EXTRA_STATE = "state_acronym"

    fun createPlaylistIntent(context: Context, genreDns: String?, state: String?, title: String?): Intent =
        Intent(context, PlayerActivity::class.java)
            .putExtra(EXTRA_GENRE_DNS, genreDns)
            .putExtra(EXTRA_STATE, state)
            .putExtra("playlist_title", title)
}
