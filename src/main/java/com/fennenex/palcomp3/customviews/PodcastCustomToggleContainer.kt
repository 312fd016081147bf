/*
 * Builds a two-state toggle from layout attributes: init reads primary and secondary backgrounds
 * and icons, text styling and the starting state, then applies the matching visuals. The private
 * state flag is shared by all later calls. setPrimaryStateWithInformation switches it and swaps
 * the background, icon and text, while setHeaderColor recolours only while the primary state is
 * active. Secondary drawables fall back to the primary ones, so a toggle declared with only one
 * set looks the same in both states.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fennenex.palcomp3.R

import unnamed.setTint

class PodcastCustomToggleContainer : LinearLayout {
    private var primaryBackground: Drawable? = null
    private var secondaryBackground: Drawable? = null
    private var primaryIcon: Drawable? = null
    private var secondaryIcon: Drawable? = null
    private var contentDescription  = ""
    private var text: TextView? = null
    private var icon: ImageView? = null
    private var title = ""
    private var textCustomSize = 0f
    private var textColor = Color.BLACK

    private var state = false


    /**
     * Both constructors take an AttributeSet, which layout inflation supplies, so the view cannot
     * be created from a Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.podcastCustomToggleContainer)
        init(context, array)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

        val array = context.obtainStyledAttributes(attrs, R.styleable.podcastCustomToggleContainer)
        init(context, array)
    }

    private fun init(context: Context, array: TypedArray) {
        // The child layout must be inflated before the findViewById lookups. Otherwise icon and
        // text stay null, and every later icon?/text? call does nothing.
        inflate(context, R.layout.podcast_custom_toggle_container, this)
        icon = findViewById(R.id.icon)
        text = findViewById(R.id.text)

        try {
            primaryBackground = array.getDrawable(R.styleable.podcastCustomToggleContainer_primaryBackground)
            secondaryBackground =
                    if (array.hasValue(R.styleable.podcastCustomToggleContainer_secondaryBackground))
                        array.getDrawable(R.styleable.podcastCustomToggleContainer_secondaryBackground)
                    else
                         primaryBackground

            primaryIcon = array.getDrawable(R.styleable.podcastCustomToggleContainer_primaryIcon)
            secondaryIcon =
                    if (array.hasValue(R.styleable.podcastCustomToggleContainer_secondaryIcon))
                    array.getDrawable(R.styleable.podcastCustomToggleContainer_secondaryIcon)
                    else
                    primaryIcon

            textColor = array.getColor(R.styleable.podcastCustomToggleContainer_textColor, Color.BLACK)
            val defaultSize = context.resources.getDimension(R.dimen.podcast_header_other_text)
            // getDimension yields pixels, which is why both state methods set the text size with
            // COMPLEX_UNIT_PX rather than letting it be scaled again.
            textCustomSize = array.getDimension(R.styleable.podcastCustomToggleContainer_textSize, defaultSize)
            title = array.getString(R.styleable.podcastCustomToggleContainer_text) ?: ""
            setContentDescription(array.getString(R.styleable.podcastCustomToggleContainer_contentDescription))
            // Defaults to false, so a view without primaryState starts in the secondary state.
            state = array.getBoolean(R.styleable.podcastCustomToggleContainer_primaryState, false)

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws, so no attribute
            // may be read after this point.
            array.recycle()
        }

        if (contentDescription != null && contentDescription.length > 0) {
            setContentDescription(contentDescription)
        }

        if (state) {
            setPrimaryState()
        } else {
            setSecondaryState()
        }
    }

    private fun setPrimaryState() {
        background = primaryBackground
        icon?.setImageDrawable(primaryIcon)
        // An empty title hides the text view entirely rather than showing a blank label.
        if (title != null && title!!.isNotEmpty()) {
            text?.visibility = View.VISIBLE
            text?.text = title
            text?.setTextColor(textColor)
            text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCustomSize)
        } else {
            text?.visibility = View.GONE
        }

    }

    private fun setSecondaryState() {
        background = secondaryBackground
        icon?.setImageDrawable(secondaryIcon)
        if (title != null && title!!.isNotEmpty()) {
            text?.visibility = View.VISIBLE
            text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textCustomSize)
            text?.text = title
            text?.setTextColor(textColor)


        } else {
            text?.visibility = View.GONE
        }
    }

    /**
     * Unlike the state methods, this does not change visibility, so text hidden earlier by an
     * empty title stays hidden.
     */
    private fun setTextInformation(color: Int, buttonTitle: String) {
        if (text != null) {
            text?.text = buttonTitle
            text?.setTextColor(color)
        }

    }

    /**
     * In the primary state this tints the icon through the imported setTint extension and
     * recolours the text. In the secondary state it has no effect.
     */
    fun setHeaderColor(color: Int) {
         if (state) {
             icon?.let {
                 it.setTint(color)
             }
             text?.setTextColor(color)
         }
    }

    /**
     * buttonTitle replaces the text on every call, so leaving it at its default clears the label.
     * An empty contentDescription keeps the previous one. color is applied both as the icon tint
     * and as the text colour, in place of the textColor attribute.
     */
    fun setPrimaryStateWithInformation(state: Boolean, color: Int, buttonTitle: String = "", contentDescription: String = "") {
        this.state = state
        if (contentDescription.isNotEmpty()) {
            setContentDescription(contentDescription)
        }
        if (state) {
            background = primaryBackground
            icon?.let {
                it.setImageDrawable(primaryIcon)
                it.setTint(color)
            }
        } else {
            background = secondaryBackground
            icon?.let {
                it.setImageDrawable(secondaryIcon)
                it.setTint(color)
            }
        }
        setTextInformation(color, buttonTitle)

        refreshDrawableState()

    }
}
