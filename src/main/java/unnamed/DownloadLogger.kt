package unnamed

import android.util.Log

/** Debug log of the download pipeline. */
object DownloadLogger {
    @JvmStatic
    fun log(source: Any, message: String) {
        Log.d("Download", "${source.javaClass.simpleName}: $message")
    }
}
