/*
 * Shows a single web page in a WebView under a custom top bar that holds the page's address, an
 * https icon and the title. The address comes from the URL extra, or else from the intent's data
 * with its scheme set to https; openUrl loads it and refreshes the bar. A WebChromeClient is
 * created in onResume and removed in onPause, so progress and title updates arrive only while the
 * activity is resumed. The overflow menu can call back into reloadPage, and back presses step
 * through the WebView history before leaving the activity.
 */
package com.fennenex.palcomp3.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.BrowserMenuDialog
import unnamed.BrowserWebViewClient
import unnamed.ViewUtils
import unnamed.bindView

class WebBrowserActivity : PalcoBaseActivity() {
    private val webView: WebView by bindView(R.id.web_view)
    private val topBar: ConstraintLayout by bindView(R.id.browser_top_bar)
    private val closeButton: ImageView by bindView(R.id.close_button)
    private val httpsIcon: ImageView by bindView(R.id.https_icon)
    private val titleText: TextView by bindView(R.id.page_title)
    private val urlText: TextView by bindView(R.id.page_url)
    private val progressBar: ButteryProgressBar by bindView(R.id.progress_bar)
    private val overflow: ImageView by bindView(R.id.overflow)

    override fun onCreate(savedInstanceState: Bundle?) {
        setOneTapSignInEnabled(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_browser)
        setupWebView()

        val pageTitle = intent.getStringExtra("PAGE_TITLE")
        if (pageTitle != null) {
            AnalyticsTracker.trackScreen(this, "/WebBrowser/$pageTitle")
        }

        closeButton.setOnClickListener { view -> onCloseClick(this, view) }
    }

    public override fun onDestroy() {
        // Removing the decor view's children detaches the WebView from the window before destroy
        // is called.
        val viewGroup = window.decorView as ViewGroup
        viewGroup.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the client stops title and progress callbacks while paused; onResume installs a
        // new one.
        webView.webChromeClient = null
        stopPageLoad()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.webChromeClient = object : WebChromeClient() {
            // Belongs to one client instance, so the delayed hide is scheduled at most once per
            // resume.
            internal var delayScheduled = false

            override fun onProgressChanged(view: WebView?, progress: Int) {
                if (progress == 100 && !delayScheduled) {
                    // Hide the progress bar a while after the page has loaded
                    delayScheduled = true
                    // The bar is hidden 3000 ms after progress first reaches 100.
                    Handler().postDelayed({ setProgressVisible(false) }, 3000)
                }
                super.onProgressChanged(view, progress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                showTitle(title)
                super.onReceivedTitle(view, title)
            }
        }
        webView.onResume()
    }

    // Strips the scheme, a leading "www." and a trailing slash for display
    private fun formatUrl(url: String): String {
        val colonIndex = url.indexOfFirst { it == ':' }
        val noScheme = if (colonIndex >= 0 && colonIndex != url.length) url.substring(colonIndex + 1) else url
        return noScheme.removePrefix("//")
                .removePrefix("www.")
                .removeSuffix("/")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings?.javaScriptEnabled = true
        webView.settings?.setSupportZoom(true)
        webView.settings?.domStorageEnabled = true
        webView.settings?.useWideViewPort = true

        // An explicit URL extra takes precedence; otherwise the intent's data URI is rebuilt with
        // the https scheme.
        val url = intent.getStringExtra("URL") ?: intent?.data?.buildUpon()?.scheme("https").toString()

        val shouldResolveUrl = intent.getBooleanExtra("SHOULD_RESOLVE_URL", false)
        openUrl(url)
        webView.webViewClient = BrowserWebViewClient(this, shouldResolveUrl)
    }

    fun openUrl(url: String) {
        progressBar.visibility = View.VISIBLE
        webView.loadUrl(url)
        // The icon shows only when the URL string starts with https. The title stays hidden until
        // onReceivedTitle supplies one.
        ViewUtils.setVisible(httpsIcon, url.startsWith("https"))
        urlText.text = formatUrl(url)
        titleText.visibility = View.GONE
        // The listener captures this url, so the menu gets the address last passed to openUrl, not
        // one the WebView reached without a call here.
        overflow.setOnClickListener { v -> showOverflowMenu(url, this, v) }
    }

    private fun stopPageLoad() {
        // Loading is stopped only when the activity is finishing; otherwise the page is just
        // paused.
        if (isFinishing) {
            webView.stopLoading()
            webView.loadUrl("")
        }
        webView.onPause()
    }

    fun reloadPage() {
        webView.reload()
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showTitle(title: String?) {
        // The top bar fades only from KitKat up. A null title hides the title view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(topBar, Fade().setDuration(300))
        }
        titleText.visibility = if (title != null) View.VISIBLE else View.GONE
        titleText.text = title ?: ""
    }

    override fun onBackPressed() {
        // History inside the WebView is used first, and the title is cleared until the previous
        // page reports its own.
        if (webView.canGoBack()) {
            showTitle(null)
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    fun showOverflowMenu(url: String, activity: WebBrowserActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The menu receives the URL and a callback that reloads the page.
        val dialogFragment = BrowserMenuDialog(url) { activity.reloadPage() }
        dialogFragment.showIn(activity)
    }

    fun onCloseClick(activity: WebBrowserActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        activity.finish()
    }

    companion object {}
}
