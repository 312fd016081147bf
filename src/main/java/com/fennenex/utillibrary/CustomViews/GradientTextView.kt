/*
 * A text view that paints its text with a linear gradient from its top-left to its bottom-right
 * corner, between a start and a final color. The colors come from styled attributes when present,
 * and otherwise from GradientColors resources. An optional font resource sets the typeface. The
 * shader is rebuilt in onLayout whenever the view's bounds change, so the gradient spans the
 * current size.
 */
package com.fennenex.utillibrary.CustomViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.GradientColors
import unnamed.GradientStyleable

class GradientTextView : TextView {

    /**
     * Held as strings for Color.parseColor ("#AARRGGBB" by default). A value it cannot parse throws during layout.
     */
    private var startColor = "#" + Integer.toHexString(ContextCompat.getColor(context, GradientColors.startColor))
    private var finalColor = "#" + Integer.toHexString(ContextCompat.getColor(context, GradientColors.finalColor))
    /**
     * Font resource id read from the attributes; 0 when none is given.
     */
    private var fontFamily = 0

    /**
     * Skips attribute reading, so the resource colors and the default typeface stay.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeStates(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initializeStates(attrs)
    }

    private fun initializeStates(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, GradientStyleable.GradientTextView, 0, 0).apply {
            try {
                // getString gives null for an unset attribute, which keeps the resource default.
                startColor = getString(GradientStyleable.GradientTextView_startColor) ?: startColor
                finalColor = getString(GradientStyleable.GradientTextView_finalColor) ?: finalColor
                fontFamily = getResourceId(GradientStyleable.GradientTextView_fontFamily, 0)
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                recycle()
            }
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
                typeface = ResourcesCompat.getFont(context, fontFamily)
            }
        } catch (e: Exception) {
            if (e.message != null)
                Log.e("GradientTextView", e.message!!)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs only when the bounds change. CLAMP extends the end colors past the gradient's ends.
        // The text color is also set to the start color, but drawing uses the paint's shader.
        if (changed) {
            val paint = getPaint()
            val textShader: Shader = LinearGradient(0f, 0f, getWidth().toFloat(), getHeight().toFloat(),
                    Color.parseColor(startColor), Color.parseColor(finalColor), Shader.TileMode.CLAMP)
            paint.setShader(textShader)
            setTextColor(Color.parseColor(startColor))
        }
    }
}
