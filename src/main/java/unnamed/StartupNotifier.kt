package unnamed

import android.content.Context
import android.os.Looper

/** Runs work once the app has started: when the main thread first goes idle after start-up. */
object StartupNotifier {
    fun runWhenReady(context: Context, block: () -> Unit) {
        Looper.getMainLooper().queue.addIdleHandler {
            block()
            false
        }
    }
}
