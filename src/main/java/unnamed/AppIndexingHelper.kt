package unnamed

import android.net.Uri
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions

/**
 * Reports the page a screen shows to app indexing, as a view that lasts from start until stop.
 * A new start ends the view in progress.
 */
class AppIndexingHelper {

    private var action: Action? = null

    fun start(appUri: Uri, webUri: Uri, title: String?) {
        stop()
        val view = Actions.newView(title, webUri.toString())
        action = view
        FirebaseUserActions.getInstance().start(view)
    }

    fun update(appUri: Uri, webUri: Uri, title: String?) = start(appUri, webUri, title)

    fun index(appUri: Uri, webUri: Uri, title: String?) = start(appUri, webUri, title)

    fun indexView(appUri: Uri, webUri: Uri, title: String?) = start(appUri, webUri, title)

    fun startSession(appUri: Uri, webUri: Uri, title: String?) = start(appUri, webUri, title)

    fun stop() {
        action?.let { FirebaseUserActions.getInstance().end(it) }
        action = null
    }

    fun end() = stop()

    fun endSession() = stop()

    fun release() = stop()

    fun clear() = stop()
}
