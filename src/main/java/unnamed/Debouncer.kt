package unnamed

import android.os.Handler
import android.os.Looper

/** Runs [action] once, [delayMs] after the last of a burst of [schedule] calls. */
class Debouncer(private val action: Runnable, private val delayMs: Long) {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule() {
        handler.removeCallbacks(action)
        handler.postDelayed(action, delayMs)
    }
}
