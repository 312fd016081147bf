/*
 * Draws a label button that can swap its text for a progress spinner while work runs. Constructors
 * with attributes first read text, background and colour into the fields, then init() inflates the
 * layout and applies them. setLoadAnimation later toggles text, spinner and clickability on the
 * main thread.
 */
package com.fennenex.cifraclubpatrocine.CustomViews

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fennenex.cifraclubpatrocine.R

class CustomLoadButton : FrameLayout{
    lateinit var load: ProgressBar
    lateinit var textButton: TextView

    var text: String? = ""
    var backgroundStyle: Drawable? = null
    /**
     * -1 means "no colour set"; init() applies any other value.
     */
    var textColor: Int = -0x1



    /**
     * Must run after the fields are set, because it copies them into the freshly inflated views;
     * without XML, the empty-string text default clears the layout's label.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        View.inflate(context, R.layout.custom_button_green, this)
        textButton = this.findViewById(R.id.text_button)
        load = this.findViewById(R.id.load)
        load.visibility = View.GONE

        if (this.text != null) textButton.text = this.text
        // Opaque colours are negative ints, so only the -1 default is skipped; it leaves the layout's colour
        // in place.
        if (this.textColor != -0x1) textButton.setTextColor(this.textColor)

        val b = findViewById<FrameLayout>(R.id.custom_button)
        backgroundStyle?.let { b.background = it }

        // Returning false leaves the touch to other handlers; a click fires on ACTION_UP only
        // while clickable, and setLoadAnimation turns that off during loading.
        b.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isClickable) performClick()
            false
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadButton,  0, 0)
        // Null when the attribute is absent; that keeps the layout's label and stops
        // setLoadAnimation from hiding or showing it.
        text = typedArray.getString(R.styleable.CustomLoadButton_text_button)
        backgroundStyle = typedArray.getDrawable(R.styleable.CustomLoadButton_background_drawable)
        textColor = typedArray.getInt(R.styleable.CustomLoadButton_text_color, -0x1)
        val hasTextColor = typedArray.hasValue(R.styleable.CustomLoadButton_text_color)

        typedArray.recycle()

        init()
        // Re-applies a colour given explicitly as -1, which init() skips as the sentinel.
        if (hasTextColor) textButton.setTextColor(textColor)
    }

    fun setLoadAnimation(status: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if(text != null) {
                // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size
                // while the spinner shows.
                if (status) textButton.visibility = View.INVISIBLE
                else textButton.visibility = View.VISIBLE
            }
            setLoadVisibility(status)
            isClickable = !status
        }
    }

    fun setLoadVisibility(status: Boolean){
        load.post {
            if (status) load.visibility = View.VISIBLE
            else load.visibility = View.GONE
        }
    }
}
