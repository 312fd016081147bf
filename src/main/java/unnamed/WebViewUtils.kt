package unnamed

import android.view.ViewGroup
import android.webkit.WebView

object WebViewUtils {
    /**
     * Detaches a web view and stops what it is doing, before it is destroyed.
     */
    @JvmStatic
    fun cleanUp(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.clearHistory()
        webView.removeAllViews()
    }
}
