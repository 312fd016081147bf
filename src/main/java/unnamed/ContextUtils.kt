package unnamed

import android.app.Activity

object ContextUtils {
    /** Whether the activity is gone: nothing may be committed to it any more. */
    @JvmStatic
    fun isDestroyed(activity: Activity): Boolean = activity.isDestroyed
}
