package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.PlayerActivity

/**
 * The player's screens: the headers (mini players) shown for the running service, and the full
 * player, opened on one of its pages.
 */
class PlayerServiceCallbacks(private val context: Context) {

    private val headers = ArrayList<HeaderBinding>()

    fun addHeader(header: HeaderBinding?) {
        header?.let { headers.add(it) }
    }

    fun removeHeader(header: HeaderBinding?) {
        headers.remove(header)
    }

    /** Opens the full player on [page] (2: its queue). */
    fun open(page: Int) {
        context.startActivity(Intent(context, PlayerActivity::class.java)
            .putExtra("page", page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
