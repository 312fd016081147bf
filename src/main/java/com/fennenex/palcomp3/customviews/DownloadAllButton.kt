/*
 * A download button, configured from XML, that inflates its own layout and switches between an
 * active and a disabled look. In init, styled attributes supply the background, icon, title, text
 * size, both tint colours, the starting state and whether a border is drawn; init then applies the
 * matching state. Both states colour the view through setButtonColor, which tints the icon and
 * label and, with a border enabled, fills a rounded shape with the same colour. Callers flip the
 * look later with setButtonActiveState.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fennenex.palcomp3.R

import unnamed.bindView
import androidx.core.content.ContextCompat
import unnamed.tintImage

class DownloadAllButton : FrameLayout {

    /**
     * Each id must exist in the download_custom_button layout that init inflates into this view,
     * since every state change writes to these views.
     */
    private val icon: ImageView by bindView(R.id.icon)
    private val text: TextView by bindView(R.id.text)
    private val border: FrameLayout by bindView(R.id.border)
    private val backgroundContainer: LinearLayout by bindView(R.id.background)

    private var buttonBackground: Drawable? = null
    private var buttonIcon: Drawable? = null
    private var buttonHasBorder = false
    private var title: String? = ""
    /**
     * Stays 0 until init reads it; it is always applied in pixels.
     */
    private var textCustomSize: Float = 0.toFloat()
    private var contentDescription: String? = ""
    private var tintActiveColor: Int = Color.BLACK
    /**
     * Falls back to the active tint when no disabled colour is given.
     */
    private var tintDisabledColor: Int = Color.BLACK
    private var active: Boolean = false

    /**
     * Both constructors require an AttributeSet, so the button is built through XML inflation;
     * each reads the DownloadAllButton styleable and hands it to init.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadAllButton)
        init(context, typedArray)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadAllButton)
        init(context, typedArray)
    }

    private fun init(context: Context, typedArray: TypedArray) {
        // Inflation must come first so the bound views exist before any state is applied below.
        inflate(context, R.layout.download_custom_button, this)

        try {
            // Values are read by index within the DownloadAllButton styleable, so adding or
            // renaming attributes there can shift which value each index returns.
            buttonBackground = typedArray.getDrawable(1)
            buttonIcon = typedArray.getDrawable(3)
            tintActiveColor = typedArray.getColor(6, Color.BLACK)
            tintDisabledColor = if (typedArray.hasValue(7)) {
                typedArray.getColor(7, Color.BLACK)
            } else {
                tintActiveColor
            }
            // Read as pixels, matching the unit TypedValue.COMPLEX_UNIT_PX passed to setTextSize.
            textCustomSize = typedArray.getDimension(5, context.resources.getDimension(R.dimen.podcast_header_other_text))
            // Null when the attribute is absent, which later hides the label entirely.
            title = typedArray.getString(4)
            active = typedArray.getBoolean(0, false)
            buttonHasBorder = typedArray.getBoolean(2, false)

        } finally {
            // Recycling in finally releases the array even if a read throws; it must not be
            // touched afterwards.
            typedArray.recycle()
        }
        // setting the Content Description
        if (!contentDescription.isNullOrEmpty()) {
            setContentDescription(contentDescription)
        }
        if (active) {
            setActiveState(tintActiveColor)
        } else {
            setDisabledState()
        }
    }

    private fun setActiveState(tint: Int) {
        backgroundContainer.setBackground(buttonBackground)
        icon.setImageDrawable(buttonIcon)
        tintImage(icon, tint)
        setButtonColor(tint)
        if (!title.isNullOrEmpty()) {
            text.setVisibility(View.VISIBLE)
            text.setText(title)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCustomSize)
        } else {
            text.setVisibility(View.GONE)
        }
    }

    /**
     * Records the tint in tintActiveColor as well as applying it, so that field ends up holding
     * the last tint applied by either state.
     */
    private fun setButtonColor(tint: Int) {
        tintActiveColor = tint
        if (buttonHasBorder) {
            val gradientDrawable = ContextCompat.getDrawable(context, R.drawable.shape_rounded_corners) as GradientDrawable
            gradientDrawable.setColor(tint)
            border.setBackground(gradientDrawable)
        }
        tintImage(icon, tint)
        text.setTextColor(tint)
    }

    /**
     * A non-null background is used for this call only; buttonBackground is left as is, so the
     * next active state restores it.
     */
    private fun setDisabledState(background: Drawable? = null) {
        backgroundContainer.setBackground(background ?: buttonBackground)
        icon.setImageDrawable(buttonIcon)
        tintImage(icon, tintDisabledColor)
        setButtonColor(tintDisabledColor)
        if (!title.isNullOrEmpty()) {
            text.setVisibility(View.VISIBLE)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCustomSize)
            text.setText(title)
            text.setTextColor(tintDisabledColor)
        } else {
            text.setVisibility(View.GONE)
        }
    }

    /**
     * Example: setButtonActiveState(false) ignores the red default and uses tintDisabledColor,
     * while setButtonActiveState(true) with no tint turns the icon, label and any border red.
     */
    fun setButtonActiveState(active: Boolean, tint: Int = Color.RED, disabledStateBackground: Drawable? = null) {
        this.active = active
        backgroundContainer.setBackground(buttonBackground)
        if (active) {
            setActiveState(tint)
        } else {
            setDisabledState(disabledStateBackground)
        }
        refreshDrawableState()
    }

    fun getButtonHasBorder(): Boolean {
        return buttonHasBorder
    }

    fun getActive(): Boolean {
        return active
    }
}
