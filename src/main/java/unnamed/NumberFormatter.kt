package unnamed

import android.content.res.Resources
import java.text.NumberFormat

/** Counts as the app shows them: grouped in thousands the way the app's locale writes them (12.345 in Portuguese). */
object NumberFormatter {
    @JvmStatic
    fun format(number: Long, resources: Resources): String =
        NumberFormat.getIntegerInstance(resources.configuration.locales[0]).format(number)
}
