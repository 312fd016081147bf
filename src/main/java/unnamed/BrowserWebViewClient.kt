package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fennenex.palcomp3.activities.WebBrowserActivity

/**
 * The in-app browser's page client: shows the progress bar while a page loads. Web links stay in
 * the browser; with shouldResolveUrl, links of other schemes (mail, phone, store, app links) are
 * handed to the app that handles them.
 */
class BrowserWebViewClient(private val activity: WebBrowserActivity, private val shouldResolveUrl: Boolean) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        activity.setProgressVisible(true)
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val uri = request.url
        if (uri.scheme == "http" || uri.scheme == "https" || !shouldResolveUrl) {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
        } catch (e: ActivityNotFoundException) {
            ScreenLogger.logException(e)
        }
        return true
    }
}
