package unnamed

import android.os.Handler
import android.os.Looper

object AppUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** A handler that runs on the main thread. */
    fun mainHandler(): Handler = mainHandler
}
