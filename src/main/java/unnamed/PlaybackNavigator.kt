package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.PlayerActivity

/** Opens the player on a genre's radio (its songs, keyed by the genre's DNS): the player screen asks for them. */
object PlaybackNavigator {
    const val EXTRA_GENRE_DNS = "genre_dns"

    fun createPlaylistIntent(context: Context, genreDns: String?, title: String?, origin: String?): Intent =
        Intent(context, PlayerActivity::class.java).putExtra(EXTRA_GENRE_DNS, genreDns)
}
