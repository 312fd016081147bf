/*
 * Places two StoriesTopLinearLayout containers, tagged FIRST_ID and SECOND_ID, in a weighted
 * horizontal chain giving the first six parts of the width and the second one part.
 * setInitialArtists must run first, since the other public methods assume child index 0 is the
 * first container and the swaps assume a second child exists. Each swap removes one child, retags
 * the other, adds a new one and rebuilds the chain, while the layout transition animates
 * containers appearing, disappearing and moving.
 */
package com.fennenex.stories.customviews

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fennenex.stories.R
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Story

class StoriesTopConstraintLayout : ConstraintLayout {
    companion object {
        const val SECOND_ID = 2
        const val FIRST_ID = 1
    }

    /**
     * Copied into each container when it is created, so a listener assigned later only reaches
     * containers added afterwards.
     */
    var onArtistClickListener: StoriesTopLinearLayout.OnArtistClickListener? = null

    constructor(context: Context) : super(context) {
        val lt = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
        layoutTransition = lt
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val lt = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
        layoutTransition = lt
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val lt = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
        }
        layoutTransition = lt
    }

    private fun addFirstContainer(artist: Artist?, visible: Boolean) {
        val containerLp = LayoutParams(0, 0).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            rightToLeft = SECOND_ID
            leftToLeft = LayoutParams.PARENT_ID
            // The gap margin is set only when animateBackward inserts the container; on initial
            // setup the second container's left margin supplies the gap.
            rightMargin = if (visible)
                resources.getDimension(R.dimen.progress_bar_gap).toInt()
            else
                0
        }

        val container = StoriesTopLinearLayout(context).apply {
            mode = 0
            id = FIRST_ID
            this.artist = artist
            // Coming in backward shows the artist's last story, an initial container its first; a
            // null artist or empty story list leaves it null.
            currentStory = if (visible) artist?.stories?.lastOrNull() else artist?.stories?.firstOrNull()
            onArtistClickListener = this@StoriesTopConstraintLayout.onArtistClickListener
        }

        // Inserting at index 0 keeps the first container at child 0 while the retagged container
        // is still present.
        if (visible)
            addView(container, 0, containerLp)
        else
            addView(container, containerLp)
    }

    private fun addSecondContainer(artist: Artist?) {
        val containerLp = LayoutParams(0, 0).apply {
            leftToRight = FIRST_ID
            bottomToBottom = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            leftMargin = resources.getDimension(R.dimen.progress_bar_gap).toInt()
        }

        val container = StoriesTopLinearLayout(context).apply {
            mode = 1
            id = SECOND_ID
            this.artist = artist
            onArtistClickListener = this@StoriesTopConstraintLayout.onArtistClickListener
        }

        addView(container, containerLp)
    }

    private fun setConstraints() {
        // Cloning reads every child's constraints, which needs each child to have an id; both
        // containers get one on creation.
        val cs = ConstraintSet().also { it.clone(this) }
        // Weights 6 and 1 split the width left after margins, e.g. 700 px free gives 600 px and
        // 100 px.
        cs.createHorizontalChain(
            LayoutParams.PARENT_ID,
            ConstraintSet.LEFT,
            LayoutParams.PARENT_ID,
            ConstraintSet.RIGHT,
            intArrayOf(FIRST_ID, SECOND_ID),
            floatArrayOf(6F, 1F),
            ConstraintSet.CHAIN_SPREAD
        )
        cs.applyTo(this)
    }

    // Moves the current first container to second place and inserts a new first container
    fun animateBackward(artist: Artist?) {
        // Child 1 is the second container; the old first stays at index 0 until the new first is
        // inserted before it.
        removeView(getChildAt(1))
        val firstContainer = getChildAt(0) as StoriesTopLinearLayout
        firstContainer.id = SECOND_ID
        firstContainer.mode = 1
        addFirstContainer(artist, true)

        setConstraints()
    }

    // Drops the first container, promotes the second one and appends a new second container
    fun animateForward(artist: Artist?) {
        // Removing child 0 shifts the former second container to index 0, which the next line
        // relies on.
        removeView(getChildAt(0))
        val secondContainer = getChildAt(0) as StoriesTopLinearLayout
        secondContainer.apply {
            id = FIRST_ID
            currentStory = this.artist?.stories?.firstOrNull()
            mode = 0
        }

        addSecondContainer(artist)

        setConstraints()
    }

    fun onProgressUpdating(progress: Int, progressBarIndex: Int) {
        (getChildAt(0) as StoriesTopLinearLayout).onProgressUpdating(progress, progressBarIndex)
    }

    fun setInitialArtists(firstArtist: Artist, secondArtist: Artist?) {
        addFirstContainer(firstArtist, visible = false)
        addSecondContainer(secondArtist)

        setConstraints()
    }

    fun setCurrentStory(story: Story?, progressBarIndex: Int) {
        val firstContainer = (getChildAt(0) as StoriesTopLinearLayout)
        // Assigning only on change avoids setting an equal story again, while the progress bars
        // are refreshed on every call.
        if (firstContainer.currentStory != story) {
            firstContainer.currentStory = story
        }

        firstContainer.updateMinMaxProgressView(progressBarIndex)
    }
}
