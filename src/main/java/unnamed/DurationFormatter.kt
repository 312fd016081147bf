package unnamed

import android.content.res.Resources
import com.fennenex.palcomp3.R

/** Formats a length of time given in seconds as hours and minutes ("34 h 12 min"). */
object DurationFormatter {
    fun format(seconds: Long, resources: Resources): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) {
            resources.getString(R.string.duration_hours_minutes, hours, minutes)
        } else {
            resources.getString(R.string.duration_minutes, minutes)
        }
    }
}
