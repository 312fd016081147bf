package unnamed

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat

/** Activity helpers of the podcast screens. */
object ActivityUtils {
    /** True once the activity is finishing or destroyed: callbacks arriving then are dropped. */
    fun isDestroyed(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    /** Media keys of a screen that plays (the mini player's host) control the music volume. */
    fun prepare(activity: Activity) {
        activity.volumeControlStream = android.media.AudioManager.STREAM_MUSIC
    }
}
