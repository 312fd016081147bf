/*
 * Makes a clickable text link open through LinkHandler.
 */
package com.fennenex.palcomp3.backend.converters

import android.app.Activity
import android.text.style.URLSpan
import android.view.View
import unnamed.ContextUtils as LinkHandler

class LinkSpan(link: String, val activity: Activity) : URLSpan(link) {
    /**
     * Opens the span's URL through the stored activity rather than the clicked view's context.
     */
    override fun onClick(view: View) {
        LinkHandler.openUrl(activity, url)
    }
}
