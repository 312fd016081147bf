package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import kotlin.math.roundToInt

/**
 * Frame that can force an exact measured size in either dimension, regardless of what the parent
 * allows.
 */
class SizedFrame : FrameLayout {

    var widthDp: Int? = null
    var heightDp: Int? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun convertDpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecLocal = widthMeasureSpec
        var heightMeasureSpecLocal = heightMeasureSpec

        // Only whether the value is null is checked here. Non-null replaces the parent's spec with
        // EXACTLY.
        if (widthDp != null) {
            // Ensures it is exactly this size
            val px = convertDpToPx(context, widthDp!!.toFloat())
            widthMeasureSpecLocal = View.MeasureSpec.makeMeasureSpec(px.roundToInt(), View.MeasureSpec.EXACTLY)
        }

        if (heightDp != null) {
            // Ensures it is exactly this size
            val px = convertDpToPx(context, heightDp!!.toFloat())
            heightMeasureSpecLocal = View.MeasureSpec.makeMeasureSpec(px.roundToInt(), View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpecLocal, heightMeasureSpecLocal)
    }

    /**
     * Both have to be passed to assure that you won't change a previous value. You can pass
     * null in order to disable that.
     */
    fun setDimens(widthDp: Int?, heightDp: Int?) {
        this.widthDp = widthDp
        this.heightDp = heightDp
    }
}
