/*
 * A WebView that hosts a bundled HTML player page and drives it by loading javascript: URLs.
 * commonInit sets scrolling, a poster chrome client, a navigation filter and the settings, and
 * then loadWebViewContent reads the asset, trims it and loads it under a fixed base URL. Known
 * player commands pass through the filter, YouTube watch links are reported to listener as a video
 * id, and any other URL goes to an external app. Methods such as playVideo and seekTo call
 * super.loadUrl directly, because this class's own loadUrl(String) only logs.
 */
package com.fennenex.youtubewebview.views

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.util.regex.Pattern
import androidx.core.content.ContextCompat
import unnamed.ColorRes

class YTCustomWebView : WebView {
    /**
     * Set by the owner to receive ids from clicked YouTube links; when it is null, those links are
     * still blocked but nobody is told.
     */
    var listener: VideoIdListener? = null

    constructor(context: Context) : super(context) {
        this.commonInit(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.commonInit(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.commonInit(context, attrs)
    }

    private fun clearContent() {
        // This calls super because this class's loadUrl(String) override only logs and loads
        // nothing.
        super.loadUrl("about:blank")
    }

    private fun commonInit(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }

        this.setHorizontalScrollBarEnabled(false)
        this.setVerticalScrollBarEnabled(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setNestedScrollingEnabled(false)
        }

        // In the layout editor only the scroll settings apply, and the clients, settings and asset
        // loading below are skipped.
        if (this.isInEditMode) {
            return
        }

        val bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(ContextCompat.getColor(context, ColorRes.poster_background))
        this.webChromeClient = PosterChromeClient(bitmap)

        this.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true blocks the navigation. Only the player command prefixes reach the
                // default, which returns false and lets the WebView load them.
                return if (isAValidJavascriptFunction(url)) {
                    super.shouldOverrideUrlLoading(view, url)
                } else {
                    if (isAYoutubeVideo(url)) {
                        // For example, a link ending in "watch?v=abc&t=5" reports "abc", and a
                        // watch link with no v value reports an empty string.
                        listener?.onYoutubeIdFound(getYoutubeId(url))
                        return true
                    }

                    val unknownUri = Uri.parse(url)
                    openExternalUrl(unknownUri)
                
                    true
                }
            }

            @SuppressLint("NewApi")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return if (isAValidJavascriptFunction(request.url.toString())) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    if (isAYoutubeVideo(request.url.toString())) {
                        listener?.onYoutubeIdFound(getYoutubeId(request.url.toString()))
                        return true
                    }

                    val unknownUri = request.url
                    openExternalUrl(unknownUri)
                    true
                }
            }

            private fun openExternalUrl(uri: Uri) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // NEW_TASK is needed because the view's context may not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // A URL that no app can handle is only logged, and the WebView stays on its
                    // page because the caller returns true.
                    Log.w(TAG, "No activity can open $uri", e)
                }
            }
        }

        // Cache and history are cleared here, and LOAD_NO_CACHE below keeps the page from being
        // served from cache.
        this.clearCache(true)
        this.clearHistory()

        val settings = this.settings
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This lets the player start playback from script without the user tapping the page.
            settings.mediaPlaybackRequiresUserGesture = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setLayerType(LAYER_TYPE_HARDWARE, null)
        } else {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        this.loadWebViewContent(context)
    }

    private fun getYoutubeId(url: String): String {
        return QueryParamMap(url).videoId ?: ""
    }

    // Reads the whole asset (1024-byte chunks joined tokens across their trimmed edges), trimming characters up to ' ' from both ends
    private fun htmlToDataString(context: Context, fileName: String): String? {
        val sb = StringBuilder()
        try {
            val stream = context.assets.open(fileName)
            val bytes = stream.readBytes()
            if (bytes.isNotEmpty()) {
                val line = String(bytes)
                // The loop trims like Java's String.trim. It first moves leftTrimIndex past
                // characters with code up to 0x20, then switches to moving rightTrimIndex down,
                // and stops at the first character on the right that is not trimmed. For example,
                // "\n <html>\n" becomes "<html>". An all-blank file leaves leftTrimIndex past
                // rightTrimIndex and yields an empty string.
                var leftTrimIndex = 0
                var rightTrimIndex: Int = line.length - 1
                var isLeftTrimLocatedLeft = true
                while (leftTrimIndex <= rightTrimIndex) {
                    val charPosition = if (isLeftTrimLocatedLeft) leftTrimIndex else rightTrimIndex
                    val trimChar = line[charPosition]
                    val shouldTrim = trimChar.code <= 0x20
                    if (!shouldTrim && isLeftTrimLocatedLeft) {
                        isLeftTrimLocatedLeft = false
                        continue
                    } else if (!shouldTrim && !isLeftTrimLocatedLeft){
                        break
                    }

                    if (isLeftTrimLocatedLeft) {
                        leftTrimIndex++
                    } else {
                        rightTrimIndex--
                    }
                }
                sb.append(line.substring(leftTrimIndex, rightTrimIndex + 1))
            }
            stream.close()
            return sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A null result means the asset could not be read, and loadWebViewContent then leaves the
        // current page as it is.
        return null
    }

    private fun isAValidJavascriptFunction(str: String): Boolean {
        return str.startsWith("javascript: play")
                || str.startsWith("javascript: pause")
                || str.startsWith("javascript: loadVideo")
                || str.startsWith("javascript: seekTo")
                || str.startsWith(PING)
    }

    private fun isAYoutubeVideo(url: String): Boolean {
        // This is a plain substring test, so any host prefix before "youtube.com" still matches.
        return url.contains(YOUTUBE_VIDEO_URL)
    }

    private fun loadWebViewContent(context: Context) {
        val data = this.htmlToDataString(context, "youtube_player.html") ?: return
        this.clearContent()
        // BaseUrl serves as both the base URL and the history URL, giving the page that origin for
        // its relative links and script requests.
        this.loadDataWithBaseURL(BaseUrl, data, "text/html", "UTF-8", BaseUrl)
    }

    fun destroyVideo() {
        // Player commands are built as javascript: calls; for example, this loads "javascript:
        // destroy()" and seekTo(30) loads "javascript: seekTo(30)".
        super.loadUrl(DESTROY + "()")
    }

    override fun loadUrl(url: String) {
        Log.e(TAG, "loadUrl(String) can't be called in YoutubeWebView")
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        Log.e(TAG, "loadUrl(String) can't be called in YoutubeWebView")
        super.loadUrl(url, additionalHttpHeaders)
    }

    fun loadVideo(videoId: String?) {
        if (videoId != null) {
            // The id is wrapped in single quotes, so "abc" becomes "javascript: loadVideo('abc')",
            // and a null id sends nothing.
            super.loadUrl(LOAD_VIDEO + "('" + videoId + "')")
        }
    }

    // GONE window visibility changes are not passed on to the WebView
    public override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.GONE)
            super.onWindowVisibilityChanged(visibility)
    }

    fun pauseVideo() {
        super.loadUrl(PAUSE + "()")
    }

    fun playVideo() {
        super.loadUrl(PLAY + "()")
    }

    fun reloadContent(context: Context) {
        // Posting defers the reload to the view's message queue, so it runs on the UI thread after
        // the current work.
        this.post {
            this@YTCustomWebView.loadWebViewContent(context)
        }
    }

    fun seekTo(time: Long) {
        super.loadUrl(SEEK_TO + "(" + time + ")")
    }

    /**
     * Puts every key=value pair that follows a '?' or '&' in the URL into this map, and a later
     * duplicate key overwrites an earlier one. For example, "watch?v=abc&t=5" gives v=abc and t=5.
     */
    class QueryParamMap(url: String) : HashMap<String, String>() {
        val videoId: String?
            get() = this["v"]

        init {
            val uri = Uri.parse(url)
            val matcher = queryPattern.matcher(uri.toString())
            while (matcher.find()) {
                put(matcher.group(1) ?: "", matcher.group(2) ?: "")
            }
        }

        companion object {
            /**
             * Group 1 is the key, up to '=', and group 2 is the value, up to the next '&'; a pair
             * with an empty value is not matched.
             */
            val queryPattern: Pattern = Pattern.compile("(?:\\?|&)([^=]+)=([^&]+)")
        }
    }

    interface VideoIdListener {
        fun onYoutubeIdFound(youtubeId: String)
    }

    companion object {
        internal val TAG: String = YTCustomWebView::class.java.simpleName
        private const val BaseUrl = "https://player-cdn.example/"
        private const val LOAD_VIDEO = "javascript: loadVideo"
        private const val PING = "javascript: ping"
        private const val PLAY = "javascript: play"
        private const val PAUSE = "javascript: pause"
        private const val SEEK_TO = "javascript: seekTo"
        private const val DESTROY = "javascript: destroy"
        private const val YOUTUBE_VIDEO_URL = "youtube.com/watch?v="
    }
}
