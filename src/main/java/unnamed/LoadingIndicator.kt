package unnamed

import android.view.View

/**
 * Counts the loads a screen waits for. Each start shows the loading view; when as many loads
 * have stopped as were started, the view is hidden and the callback runs.
 */
open class LoadingIndicator(private val findView: () -> View?, private val callback: Callback?) {

    fun interface Callback {
        fun onFinishLoading()
    }

    /** A screen that keeps one indicator for the loads it starts. */
    interface Host {
        fun getLoader(): LoadingIndicator
    }

    private var count = 0

    constructor(callback: Callback?) : this({ null }, callback)

    constructor(view: View?, callback: Callback?) : this({ view }, callback)

    open fun show() {
        count++
        findView()?.visibility = View.VISIBLE
    }

    open fun hide() {
        if (count == 0) return
        count--
        if (count == 0) {
            findView()?.visibility = View.GONE
            callback?.onFinishLoading()
        }
    }

    fun start() = show()

    fun increment() = show()

    fun enableLoading() = show()

    fun countdown() = show()

    fun stop() = hide()

    fun decrement() = hide()

    fun disableLoading() = hide()

    fun finish() = hide()

    fun cancel() = hide()

    /** Forgets the loads still counted, without running the callback. */
    fun reset() {
        count = 0
    }

    fun release() = reset()

    fun isLoading(): Boolean = count > 0
}
