package unnamed

import android.graphics.Color

object ColorUtils {

    /** The colour of a "#rrggbb" (or "#aarrggbb", or colour name) text; null when there is none or it can't be parsed. */
    @JvmStatic
    fun parseColor(color: String?): Int? =
        if (color.isNullOrEmpty()) null else try {
            Color.parseColor(if (color[0].isLetterOrDigit() && color.length in setOf(6, 8) && color.all { it.isLetterOrDigit() && it.lowercaseChar() <= 'f' }) "#$color" else color)
        } catch (e: IllegalArgumentException) {
            null
        }
}
