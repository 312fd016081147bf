/*
 * Draws a bar whose inner front_progress view is resized by changing its layout width, either at
 * once or through a 100 ms linear ValueAnimator whose frames are written back through
 * setProgressViewWidth. Public calls turn a percentage or an end state into pixels relative to
 * this bar's own width, so they only give meaningful widths after layout has measured the bar.
 */
package com.fennenex.stories.customviews

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.fennenex.stories.R

class PausableProgressBar : FrameLayout {
    private lateinit var frontProgressView: View
    private lateinit var animator: ValueAnimator

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.pausable_progress_bar, this)
        frontProgressView = findViewById(R.id.front_progress)
        // Before layout both widths are 0, so these start values are placeholders;
        // updateProgressWidth sets real values before every start.
        animator = ValueAnimator.ofInt(frontProgressView.width, width).also {
            it.duration = 100L
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { updatedAnimation ->
                setProgressViewWidth(updatedAnimation.animatedValue as Int)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.pausable_progress_bar, this)
        frontProgressView = findViewById(R.id.front_progress)
        animator = ValueAnimator.ofInt(frontProgressView.width, width).also {
            it.duration = 100L
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { updatedAnimation ->
                setProgressViewWidth(updatedAnimation.animatedValue as Int)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.pausable_progress_bar, this)
        frontProgressView = findViewById(R.id.front_progress)
        animator = ValueAnimator.ofInt(frontProgressView.width, width).also {
            it.duration = 100L
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { updatedAnimation ->
                setProgressViewWidth(updatedAnimation.animatedValue as Int)
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.pausable_progress_bar, this)
        frontProgressView = findViewById(R.id.front_progress)
        animator = ValueAnimator.ofInt(frontProgressView.width, width).also {
            it.duration = 100L
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { updatedAnimation ->
                setProgressViewWidth(updatedAnimation.animatedValue as Int)
            }
        }
    }

    /**
     * Assigning layoutParams back, rather than only mutating them, makes the view request a new
     * layout with the changed width.
     */
    private fun setProgressViewWidth(width: Int) {
        val lp = frontProgressView.layoutParams
        lp.width = width
        frontProgressView.layoutParams = lp
    }

    private fun updateProgressWidth(width: Int, animate: Boolean) = if (animate) {
        // Each run starts from the front view's current width, so repeated updates continue from
        // wherever the previous animation had reached.
        animator.setValues(PropertyValuesHolder.ofInt("intValue", frontProgressView.width, width))
        animator.start()
    } else {
        // Ending first finishes any running animation, so none of its later frames can overwrite
        // the width set directly on the next line.
        animator.end()
        setProgressViewWidth(width)
    }

    fun setMax() = updateProgressWidth(width, false)

    fun setMin() = updateProgressWidth(0, false)

    fun update(progress: Int) {
        // Progress is a percentage of this bar's width using integer division, e.g. width 300 and
        // progress 40 give 40 * 300 / 100 = 120 px.
        updateProgressWidth(progress * width / 100, true)
    }
}
