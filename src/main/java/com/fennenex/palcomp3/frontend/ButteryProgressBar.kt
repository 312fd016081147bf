package com.fennenex.palcomp3.frontend

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A thin indeterminate progress bar shown while a page loads. */
class ButteryProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        isIndeterminate = true
    }
}
