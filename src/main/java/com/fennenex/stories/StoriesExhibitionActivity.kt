/*
 * Plays a full-screen sequence of artist stories as one continuous playlist. Artists are loaded
 * off the main thread, and every story video URL is flattened into a single list handed to
 * PlayerManager. Cumulative story counts in indexes convert between a flat playlist position and a
 * pair of artist and story index. Player events update currentArtistIndex and then refresh the top
 * bar, background and buttons. Taps step through stories, swipes move between artists or close the
 * screen, and holds pause playback, with each action reported to the StoriesTracker listener when
 * one is set.
 */
package com.fennenex.stories

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.fennenex.stories.tracking.SkipSource
import com.fennenex.stories.tracking.StoriesTracker
import com.fennenex.stories.customviews.StoriesTopConstraintLayout
import com.fennenex.stories.customviews.StoriesTopLinearLayout
import com.fennenex.stories.models.Artist
import com.fennenex.stories.models.Story
import com.fennenex.stories.player.PlayerEvent
import com.fennenex.stories.player.PlayerManager
import com.fennenex.stories.player.PlayerProgressUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.LifecycleObserver
import unnamed.OnSwipeTouchListener
import unnamed.StoriesStore
import kotlin.coroutines.CoroutineContext

internal class StoriesExhibitionActivity : AppCompatActivity(), LifecycleObserver, PlayerProgressUpdater.ProgressListener, StoriesTopLinearLayout.OnArtistClickListener, CoroutineScope {

    /**
     * The SupervisorJob plus Dispatchers.Main means each launch runs on the main thread, and
     * cancelling job in onDestroy stops a load that has not finished yet.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    private var playerManager: PlayerManager? = null
    private var currentArtistIndex = 0
    private var artistMode = false
    private lateinit var artists: ArrayList<Artist>
    /**
     * Holds running totals of story counts per artist. For artists with 3, 2 and 4 stories it is
     * [3, 5, 9], so artist i starts at flat position indexes[i-1] (0 for the first artist).
     */
    private lateinit var indexes: ArrayList<Int>
    private lateinit var userAgent: String

    // Time of the last touch down, used to tell taps from holds
    private var lastTouchTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.stories_exhibition_activity)

        // Every step that needs artists or indexes runs inside this coroutine, after the load
        // completes.
        launch {
            // Falls back to -1 when the intent carries no extras.
            val id = intent.extras?.getInt("STORY_PARAM_TOKEN_ID") ?: -1
            artistMode = intent.extras?.getBoolean("artist_mode") ?: false
            // The store is read on the IO dispatcher, and a null result is treated as an empty
            // list, which closes the screen.
            artists = withContext(Dispatchers.IO) {
                StoriesStore.getArtists(this@StoriesExhibitionActivity, id)
            } ?: arrayListOf()
            if (artists.isEmpty()) {
                finish()
                return@launch
            }
            // A saved index takes precedence over the intent extra, so recreating the activity
            // resumes at the same artist.
            currentArtistIndex = if (savedInstanceState != null) savedInstanceState.getInt(START_POSITION_EXTRA, 0)
            else intent.extras?.getInt(START_POSITION_EXTRA, 0) ?: 0
            indexes = computeIndexes(artists)
            userAgent = Util.getUserAgent(this@StoriesExhibitionActivity, applicationInfo.loadLabel(packageManager).toString())

            topLayout.onArtistClickListener = this@StoriesExhibitionActivity
            // The second argument is null when the starting artist is the last one.
            topLayout.setInitialArtists(currentArtist, artists.getOrNull(currentArtistIndex + 1))
            var currentIndex = firstPlayIndex
            // When the artist has no stories list, currentStory is null and the initial background
            // and controls are skipped.
            var currentStory = currentArtist.stories?.get(toStoryIndex(currentIndex))
            currentStory?.let {
                applyStoryBackground(it)
                updateStoryControls(it)
            }

            val videoUrls = collectVideoUrls(artists)

            // Receives the flat start position and the lifecycle, and reports playback changes
            // back through onPlayerEvent.
            playerManager =
                PlayerManager(
                    userAgent,
                    playerView,
                    videoUrls,
                    currentIndex,
                    lifecycle,
                    ::onPlayerEvent
                ).apply {
                    addProgressListener(this@StoriesExhibitionActivity)
                }

            // Listeners are attached only after playerManager exists, so touches during loading
            // have no handlers.
            setupListeners()
        }

        // Runs right away, without waiting for the load coroutine.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    override fun onDestroy() {
        // Cancelled before super, so a pending load cannot continue into a destroyed activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        playerManager?.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        StoriesTracker.getListener()?.onResumed(this)
        playerManager?.play()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate when the activity is recreated.
        outState.putInt(START_POSITION_EXTRA, currentArtistIndex)
    }

    override fun onBackPressed() {
        // Back can be pressed before loading finishes; the guard avoids touching the uninitialized
        // artists through currentArtist.
        if (this::artists.isInitialized) reportProgress(getCurrentStoryId(), null)
        StoriesTracker.getListener()?.onClosed(this)
        finishExhibition()
    }

    override fun onProgress(contentPosition: Int, currentWindowIndex: Int) {
        // currentWindowIndex is a flat playlist position, so it is converted to the story index
        // within the current artist for the progress bars.
        topLayout.onProgressUpdating(contentPosition, toStoryIndex(currentWindowIndex))
    }

    // Animates the top bar when the current artist changes
    private fun animateArtistChange(oldArtistIndex: Int, newArtistIndex: Int) {
        // Moving forward previews the artist after the new one, or passes null when the new artist
        // is last. Moving back passes the new artist itself, and an unchanged index does nothing.
        // With 4 artists, 1→2 previews artists[3], while 2→3 passes null.
        when {
            oldArtistIndex < newArtistIndex && newArtistIndex < artists.size - 1 ->
                topLayout.animateForward(artists[newArtistIndex + 1])
            oldArtistIndex < newArtistIndex -> topLayout.animateForward(null)
            oldArtistIndex > newArtistIndex -> topLayout.animateBackward(artists[newArtistIndex])
        }
    }

    // Formats a count with a metric suffix and one decimal digit, e.g. 1500 -> "1.5 K"
    private fun formatCount(value: Int): String {
        val tiers = arrayOf("", "K", "M", "G", "T", "P", "E")
        var count = value
        var tier = 0
        var decimalPart = 0
        while (count >= 1000) {
            // The hundreds digit is captured before dividing, so only the last step's digit
            // survives and it is truncated. For 1_250_000, the second loop sees 1250 and
            // decimalPart 2, which gives "1.2 M".
            decimalPart = (count / 100) % 10
            count /= 1000
            if (tier == 7) return "$count.$decimalPart ${tiers.last()}"
            tier++
        }
        return if (decimalPart == 0) "$count ${tiers[tier]}" else "$count.$decimalPart ${tiers[tier]}"
    }

    /**
     * Throws if currentArtistIndex is outside artists.
     */
    private val currentArtist get() = artists[currentArtistIndex]

    // Player position at which the current artist starts playing
    private val firstPlayIndex: Int
        get() = if (currentArtistIndex == 0) currentArtist.firstIndexToPlay
        else indexes[currentArtistIndex - 1] + currentArtist.firstIndexToPlay

    /**
     * For the artist whose dns equals this literal, an expanded tap is ignored.
     */
    override fun onExpandedArtistClick() {
        if (currentArtist.dns != "bandadopalcomp3") {
            reportProgress(getCurrentStoryId(), null)
            StoriesTracker.getListener()?.onArtistClicked(this)
            reportStoryClick()
        }
    }

    /**
     * Uses currentArtist rather than the artist at the player position, so it relies on
     * onPlayerEvent having updated currentArtistIndex. Returns null when the stories list or its
     * id is missing.
     */
    private fun getCurrentStoryId() = currentArtist.stories?.get(toStoryIndex(playerManager?.getCurrentItemIndex() ?: 0))?.id

    override fun onCollapsedArtistClick() {
        reportProgress(getCurrentStoryId(), StoryAction.SKIP_ARTIST.value)
        StoriesTracker.getListener()?.onArtistSkipped(this)
        seekToNextArtist()
    }

    /**
     * An artist with null stories adds 0, repeating the previous total; a null list gives an empty
     * result.
     */
    private fun computeIndexes(artist: ArrayList<Artist>?): ArrayList<Int> {
        var total = 0
        return arrayListOf<Int>().apply {
            artist?.forEach {
                total += it.stories?.size ?: 0
                add(total)
            }
        }
    }

    // Take playable index and convert to actual story array index
    private fun toStoryIndex(currentIndex: Int): Int {
        // With indexes [3, 5, 9], position 4 falls in artist 1 and maps to 4 - 3 = 1; positions in
        // artist 0 are returned unchanged.
        val artistIndex = getArtistIndex(currentIndex)
        return if (artistIndex == 0) {
            currentIndex
        } else {
            currentIndex - indexes[artistIndex - 1]
        }
    }

    /**
     * Index of the first running total above the position, or -1 when the position is past every
     * total.
     */
    private fun getArtistIndex(current: Int) = indexes.indexOfFirst { current < it }

    /**
     * Flattens in artist order, the same order indexes counts in. Null story lists add nothing and
     * null URLs are dropped.
     */
    private fun collectVideoUrls(list: List<Artist>) = list.flatMap { it.stories ?: arrayListOf() }.map { it.videoUrl }.filterNotNull()

    private fun seekToNextArtist() {
        // On the last artist the player jumps to its end. Otherwise the next artist begins at
        // indexes[currentArtistIndex], shifted by its firstIndexToPlay; with [3, 5, 9] and artist
        // 0 current, that is 3 plus artist 1's offset.
        if (currentArtistIndex == artists.size - 1) playerManager?.jumpToEnd()
        else playerManager?.seekTo(indexes[currentArtistIndex] + artists[currentArtistIndex + 1].firstIndexToPlay)
    }

    private fun seekToPreviousArtist() {
        // Does nothing on the first artist. From artist 2 with [3, 5, 9] it seeks to indexes[0] =
        // 3 plus artist 1's firstIndexToPlay.
        if (currentArtistIndex != 0) {
            val seekTo = artists[currentArtistIndex - 1].firstIndexToPlay + if(currentArtistIndex > 1) indexes[currentArtistIndex - 2] else 0
            playerManager?.seekTo(seekTo)
        }
    }

    private fun onPlayerEvent(event: PlayerEvent?) {
        // The previous artist is kept before recomputing, because the same-artist check and the
        // bar animation compare old against new.
        val oldAIndex = currentArtistIndex
        currentArtistIndex = getArtistIndex(playerManager?.getCurrentItemIndex() ?: 0)

        when(event) {
            PlayerEvent.JUMPED_TO_END -> finishExhibition()
            PlayerEvent.COMPLETED -> {
                reportStoryView(playerManager?.getCurrentItemIndex() ?: 0)
                finishExhibition()
            }
            PlayerEvent.PLAYABLE_JUMPED -> onPlayerPositionChanged(oldAIndex, currentArtistIndex)
            PlayerEvent.PLAYABLE_CHANGED -> {
                // The item just before the new position is taken as the one that finished and is
                // reported as fully watched.
                val lastViewedIndex = playerManager?.getCurrentItemIndex()?.minus(1) ?: 0
                reportStoryView(lastViewedIndex)
                // Marks the story visualized only when playback advanced within the same artist.
                if (currentArtistIndex == oldAIndex) markStoryVisualized(true, toStoryIndex(lastViewedIndex))
                onPlayerPositionChanged(oldAIndex, currentArtistIndex)
                // onPlayerPositionChanged has just hidden the player through applyStoryBackground.
                // Here it is shown again at once, whereas after PLAYABLE_JUMPED it stays hidden
                // until a PLAY event.
                playerView.alpha = 1f
            }
            PlayerEvent.PLAY -> playerView.alpha = 1f
            else -> {}
        }
    }

    private fun finishExhibition() {
        // Clears the store before finishing, on both completion and jump-to-end.
        StoriesStore.clear()
        finish()
    }

    private fun reportStoryView(index: Int) {
        playerManager?.let { pm ->
            val artist = artists[getArtistIndex(index)]
            val storyIndex = toStoryIndex(index)
            StoriesTracker.getListener()?.onStoryWatched(this, artist, artist.stories?.get(storyIndex)?.id, pm.getDuration(), 100L, null)
        }
    }

    private fun reportArtistSkip(id: Int?, source: SkipSource) {
        // Only a NEXT swipe carries an action string; other directions report progress with a null
        // action.
        reportProgress(id, if(source == SkipSource.NEXT) StoryAction.SKIP_ARTIST.value else null)
        StoriesTracker.getListener()?.onArtistSwiped(this, source)
    }

    private fun reportStorySkip(id: Int?, source: SkipSource) {
        reportProgress(id, if(source == SkipSource.NEXT) StoryAction.SKIP.value else null)
        StoriesTracker.getListener()?.onStorySkipped(this, source)
    }

    /**
     * Reports the player's live progress percent for currentArtist, and reports nothing before
     * playerManager exists.
     */
    private fun reportProgress(id: Int?, action: String?) {
        playerManager?.let { pm ->
            StoriesTracker.getListener()?.onStoryWatched(this, currentArtist, id, pm.getDuration(), pm.getProgressPercent(), action)
        }
    }

    private fun setupListeners() {
        // One instance is shared by both tap zones, so holds and swipes behave the same on either
        // side.
        val touchListener = object : OnSwipeTouchListener(this) {
            override fun onSwipeBottom() {
                reportArtistSkip(getCurrentStoryId(), SkipSource.BOTTOM)
                // Closing goes through onBackPressed, which also reports progress and notifies
                // onClosed.
                onBackPressed()
            }

            override fun onSwipeNext() {
                reportArtistSkip(getCurrentStoryId(), SkipSource.NEXT)
                seekToNextArtist()
            }

            override fun onSwipePrevious() {
                reportArtistSkip(getCurrentStoryId(), SkipSource.PREVIOUS)
                seekToPreviousArtist()
            }

            override fun onSwipeTop() {
                reportArtistSkip(getCurrentStoryId(), SkipSource.TOP)
                reportStoryClick()
            }

            // Holding pauses the player; a release after more than 300 ms is consumed instead of treated as a tap
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchTime = System.currentTimeMillis()
                        playerManager?.pausePlayer()
                    }
                    MotionEvent.ACTION_UP -> {
                        val currentTouchTime = System.currentTimeMillis()
                        playerManager?.play()

                        // A release more than 300 ms after the press counts as a hold. Returning
                        // true keeps the view from handling the up event, so its click listener
                        // does not fire and playback just resumes.
                        if (300 < currentTouchTime - lastTouchTime) {
                            return true
                        }
                    }
                }

                // Other events, and quick releases, go to the base listener.
                return super.onTouch(v, event)
            }
        }

        reverse.setOnClickListener { onPrevClick(it) }
        reverse.setOnTouchListener(touchListener)

        skip.setOnClickListener { onNextClick(it) }
        skip.setOnTouchListener(touchListener)

        seeMoreButton.setOnClickListener(::onSeeMoreClick)
    }

    private fun onPrevClick(view: View) {
        // Ignored at the very first playlist position.
        if (playerManager?.getCurrentItemIndex() ?: 0 != 0) {
            reportStorySkip(getCurrentStoryId(), SkipSource.PREVIOUS)

            val currentIndex = toStoryIndex(playerManager?.getCurrentItemIndex() ?: 0)
            // Stepping back clears the visualized flag of the story before the current one.
            markStoryVisualized(false, currentIndex)

            // On an artist's first story this moves to the previous artist. Otherwise the top bar
            // is set to currentIndex - 1 before the player is asked to play or replay.
            if (currentIndex == 0) seekToPreviousArtist()
            else {
                topLayout.setCurrentStory(currentArtist.stories?.get(currentIndex), currentIndex - 1)
                playerManager?.playOrReplay()
            }
        }
    }

    private fun onNextClick(view: View) {
        reportStorySkip(getCurrentStoryId(), SkipSource.NEXT)

        val currentIndex = toStoryIndex(playerManager?.getCurrentItemIndex() ?: 0)
        // The current story is marked watched before moving on.
        markStoryVisualized(true, currentIndex)
        val stories = currentArtist.stories
        // Before the last story, or with no stories list, the top bar advances to currentIndex + 1
        // and the player toggles. On the last story it moves to the next artist, or to the end on
        // the final artist.
        if (stories == null || currentIndex != stories.size - 1) {
            topLayout.setCurrentStory(stories?.get(currentIndex), currentIndex + 1)
            playerManager?.togglePlayPause()
        } else {
            seekToNextArtist()
        }
    }

    private fun onSeeMoreClick(view: View) {
        StoriesTracker.getListener()?.onSeeMoreClicked(this)
        reportProgress(getCurrentStoryId(), StoryAction.SEE_MORE.value)
        reportStoryClick()
    }

    private fun reportStoryClick() {
        // Opens nothing when the artist has no stories or no dns; the song dns may still be null.
        val stories = currentArtist.stories ?: return
        val song = stories[toStoryIndex(playerManager?.getCurrentItemIndex() ?: 0)].song
        currentArtist.dns?.let { StoriesTracker.getListener()?.openSong(this, it, song?.dns) }
    }

    private fun updateSongButton(story: Story): Boolean {
        // Shown only outside artist mode, for artists other than the literal dns, and when the
        // story has a song.
        var clicable = !artistMode && currentArtist.dns != "bandadopalcomp3" && story.song != null
        if (clicable) {
            seeMoreButton.visibility = View.VISIBLE
        } else {
            seeMoreButton.visibility = View.GONE
        }

        return clicable
    }

    private fun updateViewsVisibility(story: Story): Boolean {
        // The views counter appears only in artist mode and when the story has a view count.
        var viewVisible = artistMode && story.views != null
        if (viewVisible) {
            viewsCounter.text = formatCount(story.views ?: 0)
            viewsCounter.visibility = View.VISIBLE
        } else {
            viewsCounter.visibility = View.GONE
        }

        return viewVisible
    }

    private fun applyStoryBackground(story: Story) {
        playerView.alpha = 0f
        // Colors are stored as hex without '#' and default to 444444. Color.parseColor throws on a
        // malformed string. Hiding the player lets this gradient show until playback reappears.
        val colors = intArrayOf(Color.parseColor("#${story.color ?: "444444"}"), Color.parseColor("#${story.color2 ?: "444444"}"))
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        playerView.background = gradientDrawable
    }

    private fun updateStoryControls(story: Story) {
        val songVisible = updateSongButton(story)
        val viewsVisible = updateViewsVisibility(story)
        // The container is hidden when neither the button nor the counter is visible.
        buttonContent.visibility = if (songVisible || viewsVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onPlayerPositionChanged(oldAIndex: Int, newAIndex: Int) {
        val currentIndex = toStoryIndex(playerManager?.getCurrentItemIndex() ?: 0)
        // Uses the player's current position and the already-updated currentArtist, so the top
        // bar, controls and background follow the new story.
        currentArtist.stories?.get(currentIndex)?.let {
            topLayout.setCurrentStory(it, currentIndex)
            updateStoryControls(it)
            applyStoryBackground(it)
        }
        animateArtistChange(oldAIndex, newAIndex)
    }

    private fun markStoryVisualized(markForward: Boolean, index: Int) {
        // Forward marks the given story watched; backward clears the one before it and does
        // nothing at index 0.
        if (markForward) currentArtist.stories?.get(index)?.visualized = true
        else if (index > 0) currentArtist.stories?.get(index - 1)?.visualized = false
    }

    /**
     * Each of these views is looked up again on every access.
     */
    private val seeMoreButton get() = findViewById<TextView>(R.id.seeMoreButton)

    private val topLayout: StoriesTopConstraintLayout get() = findViewById(R.id.topLayout)

    private val playerView: PlayerView get() = findViewById(R.id.playerView)

    private val reverse: View get() = findViewById(R.id.reverse)

    private val skip: View get() = findViewById(R.id.skip)

    private val buttonContent: FrameLayout get() = findViewById(R.id.buttonContent)

    private val viewsCounter: TextView get() = findViewById(R.id.viewsCounter)

    /**
     * value is the action string passed to the tracker.
     */
    private enum class StoryAction(val value: String) {
        SKIP("skip"),
        SEE_MORE("see-more"),
        SKIP_ARTIST("skip-artist")
    }

    companion object {
        /**
         * The same key is read from intent extras and from saved state.
         */
        private const val START_POSITION_EXTRA = "start_position_extra"
    }

}
