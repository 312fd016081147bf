/*
 * A FrameLayout button that inflates a layout holding a progress bar and a title, whose text comes
 * from the textString XML attribute. Attributes are read in the constructor, which then inflates
 * the children. setLoadAnimation swaps the title for the spinner and blocks clicks while loading.
 * applyEnabledColor sets the enabled flag and the background from the AppConfig theme's primary
 * color or from resources.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import login.AppConfig
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.R.styleable as StyleableIds

class CustomLoadButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    lateinit var load: ProgressBar
    lateinit var title: TextView
    var textString: String? = null

    init {
        readAttributes(attrs)
    }

    fun initViews() {
        // Inflating with this as root appends children, so calling initViews again would add a
        // second copy and findViewById would return the first.
        View.inflate(context, LayoutIds.custom_load_button, this)
        load = findViewById(IdRes.load)
        title = findViewById(IdRes.finalize_text)

        load.visibility = View.GONE

        if (textString != null) {
            title.text = textString
            // With a title the early return keeps it visible; without one the title is removed
            // from layout.
            return
        }

        title.visibility = View.GONE
    }

    fun readAttributes(attr: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attr, StyleableIds.CustomLoadButton)
        textString = typedArray.getString(StyleableIds.CustomLoadButton_textString)
        typedArray.recycle()

        initViews()
    }

    fun applyEnabledColor(enabled: Boolean) {
        isEnabled = enabled

        val color: Int

        if (enabled) {
            // When enabled, the theme's primary color takes precedence over the buttonEnabled
            // resource.
            val colorTheme = AppConfig.getInstance().getColorTheme()
            if (colorTheme != null) {
                color = colorTheme.getPrimaryColor()
            } else {
                color = resources.getColor(ColorRes.buttonEnabled)
            }
        } else {
            color = resources.getColor(ColorRes.inactive)
        }

        setBackgroundColor(color)
    }

    fun setLoadAnimation(animated: Boolean) {
        // Posting to the main looper lets this be called from any thread. setLoadVisibility posts
        // once more, so the spinner changes one message after the title.
        Handler(Looper.getMainLooper()).post(Runnable  {
            if (textString != null) {
                if (animated) {
                    // INVISIBLE keeps the title's space so the button does not resize while
                    // loading.
                    this@CustomLoadButton.title.visibility = View.INVISIBLE
                } else {
                    this@CustomLoadButton.title.visibility = View.VISIBLE
                }
            }
            this@CustomLoadButton.setLoadVisibility(animated)

            this@CustomLoadButton.isClickable = !animated
        })
    }

    private fun updateLoadVisibility(enabled: Boolean, loadButton: CustomLoadButton) {
        if (enabled) {
            loadButton.load.visibility = View.VISIBLE
        } else {
            loadButton.load.visibility = View.GONE
        }
    }

    private fun setLoadVisibility(enabled: Boolean) {
        load.post { updateLoadVisibility(enabled, this@CustomLoadButton) }
    }
}
