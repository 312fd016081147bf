package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date written in a SimpleDateFormat pattern (null for no date). */
object DateFormatting {
    fun format(date: Date?, pattern: String): String? =
        date?.let { SimpleDateFormat(pattern, Locale.US).format(it) }
}
