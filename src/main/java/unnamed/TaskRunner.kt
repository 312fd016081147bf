package unnamed

import android.os.Handler
import android.os.Looper

/** Runs a task on a background thread, then its completion on the main thread. */
class TaskRunner {
    private var task: (() -> Unit)? = null
    private var onComplete: (() -> Unit)? = null

    fun setTask(task: () -> Unit) {
        this.task = task
    }

    fun setOnComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun start() {
        Thread {
            task?.invoke()
            Handler(Looper.getMainLooper()).post { onComplete?.invoke() }
        }.start()
    }
}
