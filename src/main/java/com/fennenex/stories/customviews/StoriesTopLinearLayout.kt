/*
 * Builds a story viewer header: a progress strip stacked above an inflated row holding the
 * artist's thumbnail, title and subtitle. Setting artist loads the thumbnail and shows or hides
 * the whole header. Setting mode rearranges the thumbnail, texts and progress count. Setting
 * currentStory rewrites the texts and flags the progress bars for reset. Progress calls pass
 * through to the embedded StoriesProgressView, and taps on the artist row go to the listener
 * chosen by the current mode.
 */
package com.fennenex.stories.customviews

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Song
import com.fennenex.stories.models.Story

import com.fennenex.stories.R
import unnamed.setTextWithoutRepainting

class StoriesTopLinearLayout : LinearLayout {

    companion object {
        const val MODE_EXPANDED = 0
        const val MODE_COLLAPSED = 1
    }

    /**
     * Starts null, and while it is null updateVisibleViews and the row's click handler do nothing,
     * so the header keeps its inflated layout until a mode is assigned.
     */
    var mode : Int? = null
        set(value) {
            field = value
            updateVisibleViews()
        }

    var onArtistClickListener : OnArtistClickListener? = null
    /**
     * A null artist hides the header with GONE. A non-null artist makes it visible, loads its
     * thumbnail with Glide and re-applies the current mode so the texts and progress count follow
     * the new artist.
     */
    var artist : Artist? = null
        set(value) {
            field = value
            if (value == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                artistImageView?.let {
                    Glide.with(context)
                        .load(value.thumbnailUrl)
                        .into(it)
                }
                updateVisibleViews()
            }
        }

    private val officialString = resources.getString(R.string.stories_official)

    private lateinit var artistDetails : ViewGroup
    private lateinit var artistImageView : ImageView
    private lateinit var titleTextView : TextView
    private lateinit var subtitleTextView : TextView

    /**
     * The old story is passed to changeTitleAndSubtitle before field is replaced, so the first
     * story set after null takes the plain text path.
     */
    var currentStory : Story? = null
        set(value) {
            changeTitleAndSubtitle(field, value?.song)
            progressView.shouldResetProgressBars = true
            field = value
        }

    /**
     * Declared above init because initializers and init blocks run in source order, and init adds
     * this view.
     */
    private var progressView : StoriesProgressView = StoriesProgressView(context)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        orientation = VERTICAL
        // Inflated without a root, so artistDetails is added below with default LinearLayout
        // params, placing it under the progress strip in this vertical layout.
        artistDetails = LinearLayout.inflate(context, R.layout.artist_story_top, null) as ViewGroup
        artistImageView = artistDetails.findViewById(R.id.image)
        titleTextView = artistDetails.findViewById(R.id.title)
        subtitleTextView = artistDetails.findViewById(R.id.subtitle)
        artistDetails.setOnClickListener {
            when(mode) {
                MODE_EXPANDED -> onArtistClickListener?.onExpandedArtistClick()
                MODE_COLLAPSED -> onArtistClickListener?.onCollapsedArtistClick()
            }
        }
        addView(progressView, LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.stories_progress_bar_height).toInt()))
        addView(artistDetails)
    }

    /**
     * story is the previously shown story, not the new one. Only its nullness is used, to choose
     * between plain setText and setTextWithoutRepainting. A story without a song shows genre over
     * artist name, and one with a song shows artist name over song name.
     */
    private fun changeTitleAndSubtitle(story: Story?, song: Song?) {
        when {
            // The official account always shows the fixed "official" title
            artist?.dns == "bandadopalcomp3" -> {
                titleTextView.text = officialString
                subtitleTextView.text = artist?.name
            }
            story == null -> {
                titleTextView.text = if (song == null) artist?.genreName else artist?.name
                subtitleTextView.text = if (song == null) artist?.name else song.name
            }
            else -> {
                titleTextView.setTextWithoutRepainting(if (song == null) artist?.genreName else artist?.name)
                subtitleTextView.setTextWithoutRepainting(if (song == null) artist?.name else song.name)
            }
        }
    }

    private fun updateVisibleViews() {
        // Assumes the image's parent in artist_story_top is a ConstraintLayout. Any other parent
        // makes this cast throw.
        val layoutParams = artistImageView.layoutParams as ConstraintLayout.LayoutParams
        when(mode) {
            MODE_EXPANDED -> {
                // A null stories list still yields one bar, so an artist with no list shows a
                // single bar.
                progressView.storiesCount = artist?.stories?.size ?: 1
                artistImageView.alpha = 1f
                layoutParams.apply {
                    // -1 clears the end constraint and 0 binds to the parent, so the image sits at
                    // the start edge.
                    endToEnd = -1
                    startToStart = 0
                }
                // Reassigning the params is what applies the changed constraints, since they were
                // changed in place.
                artistImageView.layoutParams = layoutParams
                when {
                    artist?.dns == "bandadopalcomp3" -> {
                        titleTextView.text = officialString
                        subtitleTextView.text = artist?.name
                    }
                    currentStory?.song == null -> {
                        titleTextView.text = artist?.genreName
                        subtitleTextView.text = artist?.name
                    }
                    else -> {
                        titleTextView.text = artist?.name
                        subtitleTextView.text = currentStory?.song?.name
                    }
                }
                titleTextView.visibility = View.VISIBLE
                subtitleTextView.visibility = View.VISIBLE
            }
            MODE_COLLAPSED -> {
                progressView.storiesCount = -1
                artistImageView.alpha = .4f
                layoutParams.apply {
                    startToStart = 0
                    // Binding both start and end to the parent centers the faded image
                    // horizontally.
                    endToEnd = 0
                }
                artistImageView.layoutParams = layoutParams
                titleTextView.visibility = View.GONE
                subtitleTextView.visibility = View.GONE
            }
        }
    }

    fun onProgressUpdating(progress: Int, storyIndex: Int) {
        // Progress is forwarded only when the artist has a stories list and storyIndex lies within
        // 0 until count.
        artist?.stories?.let { stories ->
            if (storyIndex in 0 until stories.count()) {
                progressView.onProgressUpdating(progress, storyIndex)
            }
        }
    }

    /**
     * Passes min unchanged to the progress view, which decides whether to apply it.
     */
    fun updateMinMaxProgressView(min: Int) {
        progressView.updateMinMaxIfNeeded(min)
    }

    /**
     * Only one of the two callbacks fires per tap, chosen by mode. Nothing fires while mode is
     * null.
     */
    interface OnArtistClickListener {
        fun onCollapsedArtistClick()
        fun onExpandedArtistClick()
    }

}
