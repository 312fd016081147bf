package unnamed

/** Callbacks of NetworkErrorView. */
interface ErrorViewCallbacks {

    fun interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    fun interface RetryCallback {
        fun onRetry()
    }
}
