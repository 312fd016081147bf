package unnamed

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

private const val SWIPE_THRESHOLD = 100
private const val SWIPE_VELOCITY_THRESHOLD = 100

/**
 * Touch listener that tells flings apart by direction: a fling to the left is "next", to the
 * right "previous", down "bottom" and up "top". Other touches are left to the view (onTouch
 * returns false), so its clicks still fire.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) < SWIPE_THRESHOLD || abs(velocityX) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffX > 0) onSwipePrevious() else onSwipeNext()
            } else {
                if (abs(diffY) < SWIPE_THRESHOLD || abs(velocityY) < SWIPE_VELOCITY_THRESHOLD) return false
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
            }
            return true
        }
    })

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return event != null && detector.onTouchEvent(event)
    }

    open fun onSwipeNext() {}

    open fun onSwipePrevious() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}
}
