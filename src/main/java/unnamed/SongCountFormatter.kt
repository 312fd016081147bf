package unnamed

import android.content.Context
import com.fennenex.palcomp3.R

/** "1 song", "12 songs". */
object SongCountFormatter {
    fun format(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.number_of_songs, count, count)
}
