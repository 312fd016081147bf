package unnamed

import android.app.Activity
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/** Tells its listener each time the device's audio library changes. */
class MediaChangeObserver private constructor(private val activity: Activity, private val listener: Listener) {
    interface Listener {
        fun onMediaChange()
    }

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            listener.onMediaChange()
        }
    }

    fun unregister() {
        activity.contentResolver.unregisterContentObserver(observer)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, listener: Listener): MediaChangeObserver = MediaChangeObserver(activity, listener).also {
            activity.contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, it.observer)
        }
    }
}
