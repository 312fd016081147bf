package app.media.delete

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

/**
 * Calls [callback] on the main thread whenever the observed media change.
 */
class MediaObserver(private val callback: () -> Unit) : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean) {
        callback()
    }
}
