/*
 * Hosts a YouTube player page inside a WebView: on creation it configures the view, loads an HTML
 * asset under a fixed base URL, and then drives the page only through injected javascript: calls.
 * The public loadUrl overloads only log, so every load goes through private super.loadUrl calls.
 * The WebViewClient routes each URL the page tries to open: player command prefixes pass to
 * WebView, YouTube watch links are reduced to their v parameter and handed to the listener, and
 * anything else opens in an external app. QueryParamMap parses the query string that yields that
 * id.
 */
package com.fennenex.palcomp3.customviews.youtubeview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fennenex.palcomp3.R
import unnamed.ScreenLogger
import unnamed.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

class YoutubeWebView : WebView {

    companion object {
        /**
         * Prefixes of the page's command URLs; all of them except DESTROY are matched by
         * isAValidJavascriptFunction.
         */
        const val PLAY             = "javascript: play"
        const val PAUSE            = "javascript: pause"
        const val LOAD_VIDEO       = "javascript: loadVideo"
        const val SEEK_TO          = "javascript: seekTo"
        const val DESTROY          = "javascript: destroy"
        const val PING             = "javascript: ping"

        /**
         * Plain substring test, so any URL containing this text, on any host and at any position,
         * counts as a watch link.
         */
        const val YOUTUBE_VIDEO_URL = "youtube.com/watch?v="

        /**
         * Used as both base URL and history URL for the asset HTML, so relative paths and the
         * page's origin resolve against this host.
         */
        const val BaseUrl = "https://player-cdn.example/"

        val TAG = YoutubeWebView::class.java.simpleName
    }

    /**
     * Receives the id of a watch link the page navigates to; if it is null, such links are still
     * consumed and dropped.
     */
    var listener: VideoIdListener? = null

    /**
     * Every constructor runs commonInit, and a null context skips all setup.
     */
    constructor(context: Context?) : super(context) {
        commonInit(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        commonInit(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        commonInit(context, attrs)
    }

    private fun clearContent() {
        // Goes through super because this class's own loadUrl overrides only log.
        super.loadUrl("about:blank")
    }

    private fun commonInit(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }

        horizontalScrollBarEnabled = false
        verticalScrollBarEnabled   = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isNestedScrollingEnabled = false
        }

        // Layout previews stop here, before the clients, settings and player page are set up.
        if (isInEditMode) {
            return
        }

        // A 16x9 bitmap filled with black_palco becomes the video poster, so the player area shows
        // that colour before playback.
        val defaultVideoImage = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)
        defaultVideoImage.eraseColor(ContextCompat.getColor(context, R.color.black_palco))

        webChromeClient = VideoPosterChromeClient(defaultVideoImage)

        webViewClient = object : WebViewClient() {

            // NEW_TASK lets startActivity work from a non-Activity context, and a missing handler
            // app is logged instead of thrown.
            private fun openExternal(uri: Uri) = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                try {
                    context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    ScreenLogger.logException(e)
                }
            }

            // String overload, with the same routing as the WebResourceRequest overload below.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return when {
                    isAValidJavascriptFunction(url) -> super.shouldOverrideUrlLoading(view, url)

                    // The let always yields true, so the link is consumed whether or not a
                    // listener is set; a link without v hands over an empty id.
                    isAYoutubeVideo(url) -> listener?.onVideoId(getYoutubeId(url)).let { true }

                    else -> {
                        openExternal(Uri.parse(url))
                        return true
                    }
                }
            }

            // NewApi is suppressed because this overload and WebResourceRequest exist only on
            // newer API levels.
            @SuppressLint("NewApi")
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return when {
                    isAValidJavascriptFunction(request.url.toString()) -> super.shouldOverrideUrlLoading(view, request)

                    isAYoutubeVideo(request.url.toString()) -> listener?.onVideoId(getYoutubeId(request.url.toString())).let { true }

                    else -> {
                        openExternal(request.url)
                        return true
                    }
                }
            }
        }

        //Clear the cache
        super.clearCache(true)
        super.clearHistory()

        //Configure additional settings
        settings.apply {
            // The player page needs JavaScript and DOM storage to run.
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort   = true
            loadWithOverviewMode    = true
            setSupportZoom(false)
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls  = false
            displayZoomControls  = false
            // Resources the page fetches over the network are never served from cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                // Without this, playback started by injected loadVideo or play calls would need a
                // user tap.
                mediaPlaybackRequiresUserGesture = false
            }

            // setLayerType resolves to this WebView, not to settings: hardware layers from KitKat,
            // software before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }

        // Loaded last, once the clients and settings are in place, so the page runs with
        // JavaScript enabled and its navigations are intercepted.
        loadWebViewContent(context)
    }

    /**
     * Example: youtube.com/watch?list=x has no v, so the result is an empty string.
     */
    private fun getYoutubeId(url: String) = 
        QueryParamMap(url).getVideoId() ?: ""

    /**
     * Reads the whole asset and decodes it as UTF-8, returning null if an IOException occurs.
     */
    private fun htmlToDataString(context: Context, file: String): String? {
        val stringBuilder = StringBuilder()
        try
        {
            val inputStream = context.assets.open(file)
            val bs = ByteArray(1024)
            val bytes = ByteArrayOutputStream()
            var count: Int

            // Only the bytes actually read are kept, and the whole asset is decoded once at the
            // end, so no character or token is split at a buffer boundary.
            while (inputStream.read(bs).also { count = it } != -1) {
                bytes.write(bs, 0, count)
            }
            inputStream.close()
            stringBuilder.append(bytes.toString("UTF-8"))

            return stringBuilder.toString()
        }
        catch (e: IOException)
        {
            e.printStackTrace()
            return null
        }

    }

    private fun isAValidJavascriptFunction(url: String) = 
        url.startsWith(PLAY      ) ||
        url.startsWith(PAUSE     ) ||
        url.startsWith(LOAD_VIDEO) ||
        url.startsWith(SEEK_TO   ) ||
        url.startsWith(PING      )

    private fun isAYoutubeVideo(url: String): Boolean {
        return url.contains(YOUTUBE_VIDEO_URL)
    }

    /**
     * Load youtube local content from the project
     */
    private fun loadWebViewContent(context: Context) {
        // Blanks the current document first, so the previous player is replaced before the asset
        // HTML loads.
        clearContent()
        loadDataWithBaseURL(
                BaseUrl,
                htmlToDataString(context, "youtube_player.html"),
                "text/html",
                "UTF-8",
                BaseUrl)
    }

    /**
     * Calls the page's destroy(), using super.loadUrl like the other controls.
     */
    fun destroyVideo() {
        super.loadUrl("javascript: destroy()")
    }

    /**
     * Outside callers cannot navigate the view: the call is logged as an exception and ignored.
     */
    override fun loadUrl(url: String?) {
        ScreenLogger.logException(IllegalStateException("loadUrl(String) can't be called in YoutubeWebView"))
    }

    /**
     * A null id does nothing. The backslash is escaped first so that the backslashes added for
     * quotes are not doubled; for example, a'b becomes loadVideo('a\'b').
     */
    fun loadVideo(videoId: String?) {
        videoId?.let {
            // Escape the id so it cannot break out of the JavaScript string literal
            val escapedId = it.replace("\\", "\\\\").replace("'", "\\'")
            super.loadUrl("javascript: loadVideo('$escapedId')")
        }
    }

    /**
     * Only GONE is withheld from WebView's visibility handling, while VISIBLE and INVISIBLE still
     * reach it.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        if (visibility != View.GONE) {
            super.onWindowVisibilityChanged(visibility)
        }
    }

    fun pauseVideo() {
        super.loadUrl("javascript: pause()")
    }

    fun playVideo() {
        super.loadUrl("javascript: play()")
    }

    /**
     * Posts the reload to the view's queue, so it runs on the UI thread after the work already
     * pending.
     */
    fun reloadContent(context: Context) {
        val ctx = context
        post(object : Runnable {
            override fun run() {
                loadWebViewContent(ctx)
            }
        })
    }

    @Suppress("UNUSED")
    fun seekTo(position: Long) {
        // position is inserted as is, so its unit is whatever the page's seekTo expects.
        super.loadUrl("javascript: seekTo($position)")
    }

    override fun loadUrl(url: String?, additionalHttpHeaders: MutableMap<String, String>?) {
        ScreenLogger.logException(IllegalStateException("loadUrl(String, Map) can't be called in YoutubeWebView"))
    }

    interface VideoIdListener {
        fun onVideoId(videoId: String)
    }

    /**
     * A HashMap of the key=value pairs that follow ? or & in the URL's string form. A later
     * duplicate key replaces the earlier one, and values are not URL-decoded.
     */
    class QueryParamMap(url: String) : HashMap<String, String>() {

        companion object {
            /**
             * Group 1 is the name up to =, and group 2 is the value up to the next &. Example:
             * watch?v=abc&t=10 gives v=abc and t=10, while a pair with an empty value such as
             * v=&t=1 skips v.
             */
            val queryPattern : Pattern = Pattern.compile("(?:\\?|&)([^=]+)=([^&]+)")
        }

        init {
            val uri = Uri.parse(url)
            val matcher: Matcher = queryPattern.matcher(uri.toString())

            while (matcher.find()) {
                this.put(matcher.group(1), matcher.group(2))
            }
        }

        fun hasKey(key: String): Boolean {
            return super.containsKey(key)
        }

        fun hasValue(value: String): Boolean {
            return super.containsValue(value)
        }

        fun getValue(key: String): String? {
            return super.get(key)
        }

        /**
         * Each override forwards to a named helper that calls HashMap's own method through super,
         * so no call loops back into an override.
         */
        override fun containsKey(key: String): Boolean {
            return hasKey(key)
        }

        override fun containsValue(value: String): Boolean {
            return hasValue(value)
        }

        fun count(): Int {
            return super.size
        }

        override val size: Int
            get() = count()

        override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
            get() = super.entries

        fun valueCollection(): MutableCollection<String> {
            return super.values
        }

        /**
         * Reads through this class's get, so the id is the raw v value, including any fragment
         * text after it.
         */
        fun getVideoId(): String? {
            return get("v")
        }

        override fun get(key: String): String? {
            return getValue(key)
        }

        override fun getOrDefault(key: String, defaultValue: String): String {
            return getOrDefaultValue(key, defaultValue)
        }

        override val keys: MutableSet<String>
            get() = super.keys

        override fun remove(key: String): String? {
            return removeValue(key)
        }

        override fun remove(key: String, value: String): Boolean {
            return removeEntry(key, value)
        }

        override val values: MutableCollection<String>
            get() = valueCollection()

        fun removeEntry(key: String, value: String): Boolean {
            return super.remove(key, value)
        }

        fun removeValue(key: String): String? {
            return super.remove(key)
        }

        fun getOrDefaultValue(key: String, defaultValue: String): String {
            return super.getOrDefault(key, defaultValue)
        }
    }
}
