package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes a date in a SimpleDateFormat pattern; no date gives null. */
object DateFormatter {
    fun format(date: Date?, pattern: String): String? = date?.let { SimpleDateFormat(pattern, Locale.US).format(it) }
}
