package unnamed

import android.content.Intent

/** A link to one of the site's pages opened in the app (what app indexing hands over). */
object AppIndexingUtils {
    fun isAppIndexingIntent(intent: Intent?): Boolean =
        intent?.action == Intent.ACTION_VIEW && intent.data?.scheme.let { it == "http" || it == "https" || it == "android-app" }
}
