/*
 * A dismissible message view that starts hidden, grows and fades in on show(), and shrinks and
 * fades out on hide(). Tapping the content or the close button first calls the matching callback
 * and then hides the view. Each constructor inflates the layout and wires both clicks. The
 * callbacks are cleared on detach.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fennenex.palcomp3.R
import unnamed.bindView

class PalcoMessageView: FrameLayout {

    /**
     * The click setup in each constructor uses these views, so they are only used after inflate
     * has added the layout.
     */
    private val messageTextView: TextView by bindView(R.id.message)
    private val closeButton: View by bindView(R.id.close_button)
    private val contentContainer: View by bindView(R.id.content_container)

    constructor(context: Context): super(context) {
        // Starts hidden, so the view is only seen after show() is called.
        setVisibility(View.GONE)
        inflate(context, R.layout.custom_view_palco_message, this)
        // The callback runs before hide() starts, while the view is still visible.
        contentContainer.setOnClickListener {
            onContentClickListener?.invoke()
            hide()
        }
        closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
            hide()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        setVisibility(View.GONE)
        inflate(context, R.layout.custom_view_palco_message, this)
        contentContainer.setOnClickListener {
            onContentClickListener?.invoke()
            hide()
        }
        closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
            hide()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        setVisibility(View.GONE)
        inflate(context, R.layout.custom_view_palco_message, this)
        contentContainer.setOnClickListener {
            onContentClickListener?.invoke()
            hide()
        }
        closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
            hide()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attributeSet, defStyleAttr, defStyleRes) {
        setVisibility(View.GONE)
        inflate(context, R.layout.custom_view_palco_message, this)
        contentContainer.setOnClickListener {
            onContentClickListener?.invoke()
            hide()
        }
        closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
            hide()
        }
    }

    /**
     * Set by callers and cleared in onDetachedFromWindow. They must be set again after the view is
     * reattached.
     */
    var onContentClickListener: (() -> Unit)? = null
    var onCloseClickListener: (() -> Unit)? = null

    fun show() {
        // Only a fully shown view is reset to scale 0 and alpha 0. From any other point, such as
        // part way through a hide, it grows from its current values to 1.
        if (scaleX == 1f && scaleY == 1f) {
            scaleX = 0f
            scaleY = 0f
        }
        if (alpha == 1f) {
            alpha = 0f
        }
        visibility = View.VISIBLE
        // Cancels any running scale or alpha animation and animates all three values to 1 over 200
        // ms.
        animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200L).start()
    }

    /**
     * Sets visibility to GONE only when the 200 ms animation ends, so the view stays in the layout
     * until then.
     */
    fun hide() {
        animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(200L).withEndAction{
            visibility = View.GONE
        }.start()
    }

    fun setMessage(message: String?) {
        messageTextView.text = message
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the callbacks when the view is detached. After that, clicks only hide the view.
        onContentClickListener = null
        onCloseClickListener = null
    }
}
