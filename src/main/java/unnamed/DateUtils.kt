package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /** The date of a text in the given SimpleDateFormat pattern; null when it is null or doesn't match. */
    @JvmStatic
    fun parseDate(date: String?, pattern: String): Date? =
        if (date == null) null else try {
            SimpleDateFormat(pattern, Locale.US).parse(date)
        } catch (e: ParseException) {
            null
        }
}
