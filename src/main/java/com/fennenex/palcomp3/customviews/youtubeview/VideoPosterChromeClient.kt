/*
 * WebChromeClient that logs only error-level console messages from the page under YoutubeWebView's
 * tag, and supplies the given bitmap as the poster WebView shows before a video plays.
 */
package com.fennenex.palcomp3.customviews.youtubeview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class VideoPosterChromeClient(private val image: Bitmap) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        super.onConsoleMessage(consoleMessage)

        // Returning true marks error messages as handled, while other levels return false so
        // WebView's default console handling still applies.
        return if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            val msg = "WebView message: ${consoleMessage.messageLevel()} - ${consoleMessage.message()}"

            Log.d(YoutubeWebView.TAG, msg)

            true
        } else {
            false
        }
    }

    override fun getDefaultVideoPoster() = image
}
