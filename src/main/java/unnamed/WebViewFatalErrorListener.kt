package unnamed

/**
 * Hears of an exception that left a web view unusable (e.g. creating the WebView failed).
 */
interface WebViewFatalErrorListener {
    fun onException(e: Exception)
}
