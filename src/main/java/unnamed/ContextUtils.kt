package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object ContextUtils {
    /** Whether the activity is gone: nothing may be committed to it any more. */
    @JvmStatic
    fun isDestroyed(activity: Activity): Boolean = activity.isDestroyed

    /** Whether the activity is finishing or gone: no dialog may be shown on it. */
    @JvmStatic
    fun isUnavailable(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    /** Opens the url in the app that handles it (the browser for a web page). */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
