package unnamed

import android.view.View

/**
 * Counts the loads in progress: the progress bar shows while any runs, and [onAllLoaded] runs when
 * the last one started has finished.
 */
class LoadingTracker(private val progressBar: View?, private val onAllLoaded: () -> Unit) {
    private var pending = 0

    fun startLoading() {
        pending++
        progressBar?.visibility = View.VISIBLE
    }

    fun finishLoading() {
        if (pending == 0) return
        pending--
        if (pending == 0) {
            progressBar?.visibility = View.GONE
            onAllLoaded()
        }
    }
}
