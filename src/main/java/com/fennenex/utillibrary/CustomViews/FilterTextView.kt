/*
 * A clickable, centered text view whose background and text color switch among removed, pressed,
 * selected and default states. Each background is a rounded GradientDrawable with a stroke,
 * gathered in a StateListDrawable and wrapped in a RippleDrawable from Lollipop on. Colors start
 * from ColorKey resources, and changeColors replaces any of them and rebuilds both the drawable
 * and the text colors. The removed flag adds a custom drawable state through onCreateDrawableState
 * and dims the view. Selection can also switch the typeface.
 */
package com.fennenex.utillibrary.CustomViews

import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.AttrRes
import androidx.core.content.ContextCompat
import unnamed.ColorKey
import unnamed.DimenRes
import unnamed.Filter
import androidx.core.view.ViewCompat

/**
 * TextView adaptável, com ripple effect
 */
open class FilterTextView : AppCompatTextView {

    companion object {
        /**
         * Evaluated on each read; true from API 21.
         */
        private val isSupportedVersion: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        /**
         * Null below API 21; setSelected uses it only when isSupportedVersion is true.
         */
        private val SANS_SERIF_MEDIUM = if (isSupportedVersion) Typeface.create("sans-serif-medium", Typeface.DEFAULT.style) else null
    }

    /**
     * When true on API 21+, selecting the view switches it to medium sans-serif and deselecting
     * returns it to plain sans-serif.
     */
    var changeStyleAtSelected = false

    var filter: Filter<*>? = null

    /**
     * Alpha applied when removed turns true; changing it later has no effect until removed is set
     * again.
     */
    var removedAlpha = 1.0f
    var removed = false
        set(value) {
            // Only a real change acts: alpha goes to removedAlpha or back to 1.
            // refreshDrawableState then makes onCreateDrawableState add or drop the removed state,
            // which selects the removed background and text color.
            if (field != value) {
                field = value
                ViewCompat.setAlpha(this, if (value) removedAlpha else 1.0f)
                refreshDrawableState()
            }
        }

    /**
     * Resolved once from resources, and changeColors overwrites them. Kotlin runs these
     * initializers before each secondary constructor's body, so the colors are ready when the
     * constructors build drawables.
     */
    private var strokeDefault = ContextCompat.getColor(context, ColorKey.STROKE_DEFAULT.getColor())
    private var strokeSelected = ContextCompat.getColor(context, ColorKey.STROKE_SELECTED.getColor())
    private var strokePressed = ContextCompat.getColor(context, ColorKey.STROKE_PRESSED.getColor())
    private var strokeRemoved = ContextCompat.getColor(context, ColorKey.STROKE_REMOVED.getColor())

    private var textDefault = ContextCompat.getColor(context, ColorKey.TEXT_DEFAULT.getColor())
    private var textSelected = ContextCompat.getColor(context, ColorKey.TEXT_SELECTED.getColor())
    private var textRemoved = ContextCompat.getColor(context, ColorKey.TEXT_REMOVED.getColor())

    private var bgDefault = ContextCompat.getColor(context, ColorKey.BG_DEFAULT.getColor())
    private var bgSelected = ContextCompat.getColor(context, ColorKey.BG_SELECTED.getColor())
    private var bgPressed = ContextCompat.getColor(context, ColorKey.BG_PRESSED.getColor())
    private var bgRemoved = ContextCompat.getColor(context, ColorKey.BG_REMOVED.getColor())

    /**
     * Pixel sizes shared by every state drawable.
     */
    private var strokeWidth = resources.getDimensionPixelSize(DimenRes.strokeWidth)
    private var cornerRadius = resources.getDimensionPixelSize(DimenRes.cornerRadius).toFloat()

    /**
     * Each constructor centers the text and makes the view clickable so it can reach the pressed
     * state. It then installs the text color list and the background.
     */
    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER
        isClickable = true

        setTextColor(getTextColorStates())
        setDrawable(getAdaptiveRippleDrawable())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        gravity = Gravity.CENTER
        isClickable = true

        setTextColor(getTextColorStates())
        setDrawable(getAdaptiveRippleDrawable())
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        isClickable = true

        setTextColor(getTextColorStates())
        setDrawable(getAdaptiveRippleDrawable())
    }

    private fun createGradientDrawable(stroke: Int, fill: Int) : GradientDrawable {
        return GradientDrawable().apply {
            // Qualified because inside apply a bare cornerRadius would name the GradientDrawable's
            // own property.
            this.cornerRadius = this@FilterTextView.cornerRadius
            setStroke(strokeWidth, stroke)
            setColor(fill)
        }
    }

    private fun setDrawable(drawable: Drawable) {
        // Uses the background property from Lollipop on and the deprecated setBackgroundDrawable
        // below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            background = drawable
        } else {
            @Suppress("DEPRECATION")
            setBackgroundDrawable(drawable)
        }
    }

    protected fun getAdaptiveRippleDrawable(): Drawable {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ripple color is bgSelected, the content is the state list, and there is no mask
            // layer.
            RippleDrawable(ColorStateList.valueOf(bgSelected), getBackgroundStates(), null)
        } else {
            getBackgroundStates()
        }
    }

    protected fun getBackgroundStates(): StateListDrawable {
        val removedDrawable = createGradientDrawable(strokeRemoved, bgRemoved)
        val pressedDrawable = createGradientDrawable(strokePressed, bgPressed)
        val selectedDrawable = createGradientDrawable(strokeSelected, bgSelected)
        val defaultDrawable = createGradientDrawable(strokeDefault, bgDefault)

        // A StateListDrawable uses the first entry whose states all match, so the order sets
        // priority: removed beats pressed, pressed beats selected, and the empty set is the
        // fallback. Example: a pressed, selected view shows pressedDrawable.
        val states = StateListDrawable()
        states.addState(intArrayOf(AttrRes.stateRemoved), removedDrawable)
        states.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        states.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        states.addState(intArrayOf(), defaultDrawable)

        return states
    }

    protected fun getTextColorStates(): ColorStateList {
        val states = arrayOf(
                intArrayOf(AttrRes.stateRemoved),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
        )
        // Follows the same order as the state sets above; pressed and selected both use
        // textSelected.
        val colors = intArrayOf(textRemoved, textSelected, textSelected, textDefault)

        return ColorStateList(states, colors)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one spare slot so mergeDrawableStates can append stateRemoved into the returned
        // array.
        val prevState = super.onCreateDrawableState(extraSpace + 1)

        if (removed) {
            View.mergeDrawableStates(prevState, intArrayOf(AttrRes.stateRemoved))
        }

        return prevState
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (changeStyleAtSelected && isSupportedVersion) {
            typeface = when (selected) {
                true -> SANS_SERIF_MEDIUM
                false -> Typeface.SANS_SERIF
            }
        }
    }

    /**
     * Only keys present in the map change, and the others keep their values. Example: a map with
     * just BG_SELECTED changes both the selected fill and the ripple color once the drawables are
     * rebuilt below.
     */
    fun changeColors(colors: HashMap<ColorKey, Int>) {
        colors.forEach {
            val value = it.value
            when (it.key) {
                ColorKey.STROKE_DEFAULT -> strokeDefault = value
                ColorKey.STROKE_SELECTED -> strokeSelected = value
                ColorKey.STROKE_PRESSED -> strokePressed = value
                ColorKey.STROKE_REMOVED -> strokeRemoved = value

                ColorKey.TEXT_DEFAULT -> textDefault = value
                ColorKey.TEXT_SELECTED -> textSelected = value
                ColorKey.TEXT_REMOVED -> textRemoved = value

                ColorKey.BG_DEFAULT -> bgDefault = value
                ColorKey.BG_SELECTED -> bgSelected = value
                ColorKey.BG_PRESSED -> bgPressed = value
                ColorKey.BG_REMOVED -> bgRemoved = value

                else -> {}
            }
        }

        setTextColor(getTextColorStates())
        setDrawable(getAdaptiveRippleDrawable())
    }
}
