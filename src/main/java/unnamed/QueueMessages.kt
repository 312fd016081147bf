package unnamed

import android.content.Context
import com.fennenex.palcomp3.R

/** Texts telling what was added to the player's queue. */
object QueueMessages {
    fun songsAddedNext(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.songs_added_next, count, count)
}
