package com.fennenex.cifraclubads.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/** The star rating of a native ad, shown read-only. */
class SmartRatingBar(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(context, attrs, android.R.attr.ratingBarStyleSmall) {

    init {
        setIsIndicator(true)
    }

    fun setRatingNum(ratingNum: Float) {
        rating = ratingNum
    }
}
