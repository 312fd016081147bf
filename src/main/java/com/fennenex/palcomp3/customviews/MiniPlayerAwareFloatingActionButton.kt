/*
 * A FloatingActionButton that moves up and down with scroll events from ContentScrollTracker, by
 * the height of the mini player. On attach it saves its layout margins and registers a listener,
 * and on detach it unregisters it. A scroll event either sets the bottom margin at once or
 * animates it between the saved margin and the saved margin plus the mini player height. It keeps
 * the running animator so that a newer event can cancel it.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import android.animation.ValueAnimator

class MiniPlayerAwareFloatingActionButton : FloatingActionButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Saved in onAttachedToWindow. Every margin change is measured from these values.
     */
    private var defaultLeftMargin = 0
    private var defaultTopMargin = 0
    private var defaultRightMargin = 0
    private var defaultBottomMargin = 0
    /**
     * Holds the last animation started, so a later event can cancel it before changing the margin.
     */
    private var marginAnimator: ValueAnimator? = null

    private val visibilityChangeListener = object : ContentScrollTracker.ScrollListener {
        override fun onScrollChanged(isDown: Boolean, animate: Boolean) {
            // The cast needs the parent to give margin layout params. Otherwise it throws
            // ClassCastException on every event.
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            if (!animate) {
                // Stops a running animation first. Otherwise its next frame would overwrite the
                // margin set just below.
                marginAnimator?.cancel()
                clearAnimation()
                applyDefaultMargins(layoutParams, isDown)
            } else if (context != null) {
                val animationDuration =
                    resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                val miniPlayerHeight = resources.getDimensionPixelSize(R.dimen.mini_player_height)
                // With defaultBottomMargin 16 and height 56: isDown animates 16 to 72, and
                // otherwise 72 to 16. Either way it ends where applyDefaultMargins places it.
                val initialBottomMargin =
                    defaultBottomMargin + if (isDown) 0 else miniPlayerHeight
                val finalBottomMargin =
                    initialBottomMargin + if (isDown) miniPlayerHeight else -miniPlayerHeight
                val animator = ValueAnimator.ofInt(initialBottomMargin, finalBottomMargin).apply {
                    addUpdateListener { updatedAnimator ->
                        layoutParams.bottomMargin = updatedAnimator.animatedValue as Int
                        this@MiniPlayerAwareFloatingActionButton.requestLayout()
                    }
                    duration = animationDuration
                }
                // Cancels the older animator before starting this one, so two animators never
                // write bottomMargin at the same time.
                marginAnimator?.cancel()
                marginAnimator = animator
                animator.start()
            }
        }

        private fun applyDefaultMargins(layoutParams: ViewGroup.MarginLayoutParams, isDown: Boolean) {
            // Down gives the saved margin plus the mini player height, and up gives the saved
            // margin alone. With 16 and 56 that is 72 or 16. The other three margins are reset to
            // their saved values.
            val miniPlayerHeight = if (isDown) resources.getDimensionPixelSize(R.dimen.mini_player_height) else 0
            layoutParams.setMargins(
                defaultLeftMargin, defaultTopMargin, defaultRightMargin,
                (defaultBottomMargin + miniPlayerHeight)
            )
            this@MiniPlayerAwareFloatingActionButton.requestLayout()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Saves the margins that are in place when the view attaches. Every later scroll event is
        // measured from them.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        defaultLeftMargin = layoutParams.leftMargin
        defaultTopMargin = layoutParams.topMargin
        defaultRightMargin = layoutParams.rightMargin
        defaultBottomMargin = layoutParams.bottomMargin
        ContentScrollTracker.addListener(visibilityChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistered so the tracker stops calling into a detached view.
        ContentScrollTracker.removeListener(visibilityChangeListener)
    }
}
