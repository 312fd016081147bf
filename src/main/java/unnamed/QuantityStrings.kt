package unnamed

import android.content.Context
import com.fennenex.palcomp3.R

/** Texts with a count, in the singular or plural form the count takes. */
object QuantityStrings {

    /** "N songs added to the queue". */
    fun trackCount(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.enqueued_songs, count, count)

    /** "N plays". */
    fun format(context: Context, plays: Int): String =
        context.resources.getQuantityString(R.plurals.number_of_plays, plays, plays)
}
