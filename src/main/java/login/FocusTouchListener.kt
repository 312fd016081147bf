package login

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Gives a touched field the focus at once, so the first tap on a password field opens the keyboard. */
class FocusTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && !v.hasFocus()) {
            v.requestFocus()
        }
        return false
    }
}
