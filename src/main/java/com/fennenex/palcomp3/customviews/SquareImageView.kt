/*
 * An image view that is always square, taking its height from its width: it measures normally,
 * then replaces the height with the measured width.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet

class SquareImageView : androidx.appcompat.widget.AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // The height spec is ignored, so a view measured at 320x180 ends up 320x320.
        setMeasuredDimension(width, width)
    }
}
