/*
 * Builds a horizontal row of PausableProgressBar segments, one per story, and moves them from
 * progress callbacks. Setting storiesCount rebuilds the row; the default -1 shows a single
 * placeholder bar with its own background that is not kept in progressBars. Before an update, a
 * one-shot reset fills earlier segments and empties the current and later ones; the caller must
 * set shouldResetProgressBars back to true for it to run again.
 */
package com.fennenex.stories.customviews

import android.animation.LayoutTransition
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.fennenex.stories.R

class StoriesProgressView : LinearLayout {
    /**
     * Holds only story segments in order, so an index here equals a story index; gap views and the
     * placeholder are not stored.
     */
    private val progressBars = arrayListOf<PausableProgressBar>()
    var storiesCount = -1
        set(value) {
            field = value
            bindViews()
        }
    var shouldResetProgressBars = true

    constructor(context: Context?) : super(context) {
        val lt = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        layoutTransition = lt
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val lt = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        layoutTransition = lt
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val lt = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        layoutTransition = lt
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        bindViews()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val lt = LayoutTransition().apply { enableTransitionType(LayoutTransition.CHANGING) }
        layoutTransition = lt
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        bindViews()
    }

    private fun bindViews() {
        // Clearing both the list and the children first means repeated calls, as from the
        // storiesCount setter, leave no stale segments.
        progressBars.clear()
        removeAllViews()

        if (storiesCount == -1) {
            val p = PausableProgressBar(context).also {
                it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.progress_bar_background_single))
            }
            val height = resources.getDimension(R.dimen.progress_bar_height).toInt()
            // Zero width with weight 1 shares the width left after fixed gaps equally among
            // segments.
            val pbParams = LayoutParams(0, height, 1F)
            addView(p, pbParams)

            return
        }

        (0 until storiesCount).forEach { index ->
            val p = PausableProgressBar(context).also {
                it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.progress_bar_background))
            }
            // For storiesCount 3 the children become bar, gap, bar, gap, bar while progressBars
            // holds 3 entries; a count of 0 leaves the row empty.
            progressBars.add(p)
            val height = resources.getDimension(R.dimen.progress_bar_height).toInt()
            val pbParams = LayoutParams(0, height, 1F)
            addView(p, pbParams)

            // Gap view between consecutive progress bars
            if (index + 1 < storiesCount) {
                val gap = View(context)
                val width = resources.getDimension(R.dimen.progress_bar_gap).toInt()
                val height = resources.getDimension(R.dimen.progress_bar_height).toInt()
                addView(gap, LayoutParams(width, height))
            }
        }
    }

    fun onProgressUpdating(progress: Int, progressBarIndex: Int) {
        // progressBarIndex must lie in 0 until storiesCount; with the -1 placeholder the list is
        // empty and indexing fails.
        updateMinMaxIfNeeded(progressBarIndex)
        progressBars[progressBarIndex].update(progress)
    }

    fun updateMinMaxIfNeeded(progressBarIndex: Int) {
        if (shouldResetProgressBars) {
            for (i in 0 until progressBars.size) {
                // E.g. four segments and index 2: segments 0 and 1 are set full, segments 2 and 3
                // empty, both without animation.
                if (i < progressBarIndex) {
                    progressBars[i].setMax()
                } else {
                    progressBars[i].setMin()
                }
            }

            // Clearing the flag means later updates for the same story touch only their own
            // segment.
            shouldResetProgressBars = false
        }
    }
}
