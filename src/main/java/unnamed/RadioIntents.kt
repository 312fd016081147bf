package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.PlayerActivity

/** Intents of the player screen that play a radio: the songs the server picks for a user. */
object RadioIntents {
    const val EXTRA_USER_ID = "user_radio_id"
    const val EXTRA_ORIGIN = "playlist_origin_type"

    /** The player screen playing the radio of the user [userId], with the queue's origin type [origin]. */
    fun newIntent(context: Context, userId: Int, origin: String): Intent =
        Intent(context, PlayerActivity::class.java).putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_ORIGIN, origin)
}
