package unnamed

import android.app.Activity
import android.net.Uri
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

/** A page of the site opened in the app: the opening is recorded as a screen view of its path. */
object DeepLinkHandler {
    fun handle(activity: Activity, uri: Uri?) {
        val path = uri?.path ?: return
        AnalyticsTracker.sendScreenView(activity, path)
    }
}
