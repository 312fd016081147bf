package unnamed

import android.os.Handler

/**
 * Runs onTick on the handler's thread every intervalMs from start() until stop(). Starting again
 * restarts the interval instead of adding a second chain.
 */
abstract class RepeatingTask(private val handler: Handler, private val intervalMs: Long) {

    private val runnable = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, intervalMs)
        }
    }

    abstract fun onTick()

    fun start() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, intervalMs)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }
}
