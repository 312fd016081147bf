package unnamed

import android.content.Context
import android.graphics.Color
import com.fennenex.palcomp3.R

/** Display helpers of the list screens: colours from the API, song counts. */
object DisplayUtils {

    /** A colour "#rrggbb" (or "#aarrggbb") of the API; black when missing or not a colour. */
    @JvmStatic
    fun parseColor(color: String?): Int = ColorUtils.parseColor(color) ?: Color.BLACK

    /** "1 song", "12 songs". */
    @JvmStatic
    fun songCountText(context: Context, count: Long): String =
        context.resources.getQuantityString(R.plurals.playlist_songs_count, count.toInt(), count)
}
