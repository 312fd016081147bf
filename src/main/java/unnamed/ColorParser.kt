package unnamed

import android.graphics.Color

/** A color written as text ("#RRGGBB", "#AARRGGBB" or a color name); null when missing or unreadable. */
object ColorParser {
    @JvmStatic
    fun parse(value: String?): Int? {
        if (value.isNullOrEmpty()) return null
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
