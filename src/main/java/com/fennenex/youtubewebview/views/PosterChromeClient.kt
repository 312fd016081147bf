/*
 * A WebChromeClient that supplies a fixed bitmap as the default video poster and logs only
 * ERROR-level console messages from the page. It returns true for those so they count as handled,
 * and false for every other level so default handling applies.
 */
package com.fennenex.youtubewebview.views

import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class PosterChromeClient(private val bitmap: Bitmap): WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap? {
        return bitmap
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        super.onConsoleMessage(consoleMessage)
        return if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            val message = "WebView message: " + consoleMessage.messageLevel() + " - " + consoleMessage.message()
            Log.d(YTCustomWebView.TAG, message)
            true
        } else {
            false
        }
    }
}
