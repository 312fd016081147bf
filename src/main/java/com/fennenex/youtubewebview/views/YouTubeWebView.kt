/*
 * Hosts a YouTube video inside a FrameLayout that inflates its own control overlay around a
 * VideoFrame web view: seek bar, time labels, play, back, next, close and fullscreen buttons, and
 * a blurred thumbnail background. loadVideo checks that any of a fixed list of host names
 * resolves, moves state to LOADING and hands the id to the frame. The YouTubePlayerListener
 * callbacks then drive state, the play icon, the seek bar and the time labels, and relay events to
 * a weakly held YouTubeViewListener. The state setter is the shared hub: it toggles the progress
 * and error views, pauses on errors and arms a loading timeout. Coroutines run on Main under one
 * Job, which release() cancels, so release() should be the last call.
 */
package com.fennenex.youtubewebview.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.fennenex.youtubewebview.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference
import java.net.InetAddress

import kotlin.coroutines.CoroutineContext

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.CropSquareTransformation
import unnamed.PlayerState
import unnamed.WebViewFatalErrorListener
import unnamed.YouTubeJSInterface
import unnamed.YouTubePlayerError
import unnamed.YouTubePlayerListener
import unnamed.YouTubePlayerState
import unnamed.YouTubeViewListener
import unnamed.setVisibleOrGone

class YouTubeWebView : FrameLayout, YouTubePlayerListener, CoroutineScope, WebViewFatalErrorListener {

    companion object {
        /**
         * Milliseconds the state may stay LOADING before the setter's coroutine reports
         * CONNECTION_ERROR.
         */
        const val TIMEOUT_LOADING = 10000L
        const val VIDEO_OPEN_KEY = 1000
        const val VIDEO_ENDED_KEY = 1001
        /**
         * Divisors that getTimeFormat uses to split a second count into hours, minutes and
         * seconds.
         */
        const val MINUTE_DURATION_IN_SECONDS = 60
        const val HOUR_DURATION_IN_SECONDS = 3600
        /**
         * Template that syncBlurredBackground fills with the video id to fetch the thumbnail used
         * as the blurred backdrop.
         */
        private const val YOUTUBE_THUMB_LINK = "http://img.youtube.com/vi/%s/0.jpg"
    }

    override val currentVideoId: String?
        get() = videoId

    /**
     * Selects which measured side onMeasure keeps; the other side is derived from aspectRatio.
     */
    enum class AspectRatioBasis { HEIGHT, WIDTH }

    /**
     * External receiver for exceptions passed to onException; it is called after state has already
     * moved to ERROR.
     */
    var onException: WebViewFatalErrorListener? = null

    /**
     * Null until setControlVisibility first runs; close() hides the controls only when this is
     * exactly true.
     */
    var areVideoControlsVisible: Boolean? = null
        private set

    /**
     * Changed only through setVideoFullscreen; it decides whether the title shows and which shrunk
     * height pauseVideoOnBackground uses.
     */
    var isFullscreen: Boolean = false
        private set

    // UI Handling stuff
    private lateinit var container: FrameLayout
    private lateinit var blurredBackground: ImageView
    private lateinit var videoButtons: View
    private lateinit var seekbaLayout: View
    private lateinit var title: TextView
    private lateinit var backButton: ImageView
    private lateinit var playButton: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var closeButton: ImageView
    private lateinit var fullscreenButton: ImageView
    private lateinit var errorView: FrameLayout
    private lateinit var progressBar: ProgressBar

    private lateinit var blurTransformation: BlurTransformation
    private lateinit var cropSquareTransformation: CropSquareTransformation
    private lateinit var playerButtonsContainer: View

    private lateinit var seekBar: SeekBar
    private lateinit var currentTimeText: TextView
    private lateinit var remainingTimeText: TextView
    /**
     * Format strings that getTimeFormat fills with a spoken time description for the labels'
     * contentDescription.
     */
    private val currentTimeStr = context.resources.getString(R.string.ac_song_time)
    private val remainingTimeStr = context.resources.getString(R.string.ac_remaining_time)

    /**
     * Cleared while the user drags the seek bar, so onProgressUpdated does not overwrite the thumb
     * and labels; restored when the drag ends.
     */
    private var keepUpdatingSeekBar = true
    /**
     * Set optimistically by playOrPauseClick and corrected by the PLAYING and PAUSED player
     * callbacks.
     */
    var isPlaying = false
        private set
    /**
     * Becomes true in showVideo after the frame is docked; until then single taps on the container
     * and pauseVideoOnBackground do nothing.
     */
    private var isDockVideo = false

    /**
     * Last progress seen by the seek bar listener; onStopTrackingTouch applies it and resets it to
     * null.
     */
    private var currentSeek: Int? = null
    var videoId: String? = null
        private set

    /**
     * Stays -1 until onVideoDataReceived supplies the length that the seek bar and time labels
     * scale by.
     */
    var duration: Long = -1L

    // Values from xml
    private var showControlsAttr = true
    private var showFullscreenButton = true
    private var showVideoTitle = true
    /**
     * parseAttributes switches this to HEIGHT only when the aspectRatioBasedOn attribute equals 1.
     */
    private var aspectRatioBasedOn = AspectRatioBasis.WIDTH
    private var autoPlay = true

    private var creationOrientation = 0
    private var aspectRatio: Double? = null

    /**
     * Held weakly so this view does not keep the listener alive; every callback goes through get()
     * and is skipped once the listener is collected or after removeListener or release.
     */
    private var youtubeViewListener: WeakReference<YouTubeViewListener>? = null
    /**
     * Replaced wholesale by createNewVideoFrame; it is attached to container only when showVideo
     * docks it.
     */
    private var ytVideoFrame: VideoFrame? = null

    private val job = Job()
    /**
     * Main-dispatcher context under job, so launched blocks can touch views directly, and all of
     * them stop when release() cancels job.
     */
    private val scope = job + Dispatchers.Main

    private val uiHandler = Handler()
    /**
     * Hides the controls without animation; it is also the token that
     * cancelDelayedHideVideoControls removes.
     */
    private val hideVideoControlsHandler = Runnable { setControlVisibility(false) }

    var state: PlayerState = PlayerState.INVISIBLE
        set(value) {
            val oldState = field
            // Runs only on an actual change, so assigning the same state again neither re-notifies
            // the listener nor starts a second timeout.
            if (oldState != value) {
                field = value
                // The listener sees the transition before the progress and error views are
                // updated.
                youtubeViewListener?.get()?.onStateChanged(oldState, value)
                progressBar.setVisibleOrGone(field == PlayerState.LOADING)
                errorView.setVisibleOrGone(field == PlayerState.ERROR)

                when (field) {
                    PlayerState.ERROR -> {
                        // An error halts playback so nothing keeps playing behind the error view.
                        pause()
                    }
                    PlayerState.LOADING -> {
                        // Reports a connection error if loading takes too long
                        launch {
                            // Each entry into LOADING launches its own timer; after 10 s it
                            // reports CONNECTION_ERROR only if state is still LOADING, so reaching
                            // READY, ERROR or INVISIBLE in the meantime disarms it.
                            delay(TIMEOUT_LOADING)
                            if (state == PlayerState.LOADING) {
                                onPlayerError(YouTubePlayerError.CONNECTION_ERROR)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Without attributes the field defaults apply: controls, title and fullscreen button on, width
     * basis and no aspect ratio.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Attributes are read before init so that createNewVideoFrame sees the XML value of
     * showControlsAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        parseAttributes(context, attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        parseAttributes(context, attrs)
        init()
    }

    /**
     * Fetch xml values from XML.
     */
    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        // With no theme there is nothing to read, and all field defaults are kept.
        val arr = context.theme?.obtainStyledAttributes(
                attrs, R.styleable.YouTubeWebView, 0, 0
        ) ?: return

        showControlsAttr = arr.getBoolean(R.styleable.YouTubeWebView_showControls, true)
        showFullscreenButton = arr.getBoolean(R.styleable.YouTubeWebView_showFullscreenButton, false)
        showVideoTitle = arr.getBoolean(R.styleable.YouTubeWebView_showVideoTitle, true)

        val ratio = arr.getString(R.styleable.YouTubeWebView_aspectRatio)
        if (ratio != null) {
            // A missing attribute keeps aspectRatio null, so onMeasure passes the incoming specs
            // through unchanged.
            aspectRatio = parseAspectRatio(ratio)
        }
        val index = arr.getInt(R.styleable.YouTubeWebView_aspectRatioBasedOn, 0)
        if (index == 1) {
            aspectRatioBasedOn = AspectRatioBasis.HEIGHT
        }
        // Returns the typed array to the pool; it must come after the last read.
        arr.recycle()
    }

    /**
     * Parse and fetch [aspectRatio], which must be in the format "X:Y"
     */
    private fun parseAspectRatio(aspectRatio: String): Double? {
        // Example: "16:9" gives 16 / 9.0 ≈ 1.78. Any count of parts other than two gives null, a
        // non-numeric part throws NumberFormatException, and "4:0" gives Infinity.
        val data = aspectRatio.split(":")
        return if (data.size != 2) {
            null
        } else data[0].toDouble() / data[1].toDouble()
    }

    /**
     * Inflate layout and bind views, as well as initial set up
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun init() {
        // Remembered so updateSeekbarMarginOnOrientationChange can compare later orientations with
        // the one the view was built in.
        creationOrientation = resources.configuration.orientation

        // inflate and assign views
        val view = View.inflate(context, R.layout.youtube_view, this)
        // Inflating with this as root attaches the layout to this view, so bindViews finds the
        // views in the inflated hierarchy.
        bindViews(view)

        // Initializing seekbar text
        currentTimeText.text = "0:00"
        remainingTimeText.text = "-0:00"

        // Hide on creation
        visibility = View.GONE

        // Remote debugging of the web view is turned on only for debuggable builds, and only where
        // the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appInfo = context.applicationInfo
            if ((appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        blurTransformation = BlurTransformation()
        cropSquareTransformation = CropSquareTransformation()

        setUpVideoRootGestures()
        setPlayerClickListeners()
        // Order matters: the views must be bound before the gestures, listeners and frame are set
        // up, since all of them reference those views.
        createNewVideoFrame()
    }

    private fun bindViews(view: View) {
        container = view.findViewById(R.id.container)
        playerButtonsContainer = view.findViewById(R.id.landscape_control_btns)
        blurredBackground = view.findViewById(R.id.background_blur)
        videoButtons = view.findViewById(R.id.video_buttons)
        seekbaLayout = view.findViewById(R.id.seekbar_layout)
        title = view.findViewById(R.id.title_dash_artist_text)
        seekBar = view.findViewById(R.id.youtube_player_seekbar)
        currentTimeText = view.findViewById(R.id.current_time_youtube_view)
        remainingTimeText = view.findViewById(R.id.remaining_time_youtube_view)
        errorView = view.findViewById(R.id.error_view)
        backButton = view.findViewById(R.id.back_btn)
        playButton = view.findViewById(R.id.play_pause_btn)
        nextButton = view.findViewById(R.id.next_btn)
        closeButton = view.findViewById(R.id.video_button_exit)
        progressBar = view.findViewById(R.id.progress_bar)
        fullscreenButton = view.findViewById(R.id.fullscreen_button)
    }

    private fun setPlayerClickListeners() {
        // Seek bar
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                currentSeek = progress
                // Example: progress 50 with duration 240 gives 50*240/100 = 120, shown as "2:00"
                // and "-2:00". The labels follow the thumb live, but the player seeks only when
                // the drag ends.
                val time = (progress * duration).toInt() / 100
                currentTimeText.text = getTimeFormat(time, false)
                remainingTimeText.text = getTimeFormat((duration - time).toInt(), true)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                keepUpdatingSeekBar = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks to the last progress seen, then clears it so the next drag starts from
                // nothing pending.
                currentSeek?.let {
                    seekToProgress(it)
                    currentSeek = null
                }
                keepUpdatingSeekBar = true
            }
        })

        // Back button
        backButton.setOnClickListener { youtubeViewListener?.get()?.onBackClicked() }

        // Play/pause button
        playButton.setOnClickListener { playOrPauseClick() }

        // Next button
        nextButton.setOnClickListener { youtubeViewListener?.get()?.onNextClicked() }

        // Error view
        errorView.setOnClickListener {
            // Retry rebuilds the frame from scratch and reloads the last id with autoplay; with no
            // id loaded, the tap does nothing.
            videoId?.let {
                createNewVideoFrame()
                loadVideo(it, autoPlay = true)
            }
        }

        // Close button
        closeButton.setOnClickListener { youtubeViewListener?.get()?.onCloseClicked() }

        // Fullscreen button
        fullscreenButton.setOnClickListener {
            // Only the flag and the icon change here, before the listener is notified.
            setVideoFullscreen(!isFullscreen)
            youtubeViewListener?.get()?.onFullscreenClicked()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpVideoRootGestures() {
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Taps are ignored until the frame is docked.
                if (!isDockVideo) {
                    return false
                }
                onVideoBodyClicked()
                return super.onSingleTapUp(e)
            }
        })
        // Returning false lets the container's normal touch handling continue; the detector only
        // observes the events.
        container.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            false
        }
    }

    /**
     * Create a new [ytVideoFrame], destroying the existing one first, if any.
     */
    private fun createNewVideoFrame() {
        // The old frame is detached, emptied and has its web view destroyed before the new one is
        // made, so the old web view is not left running beside the new one.
        ytVideoFrame?.run {
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()
            destroyWebView()
        }

        ytVideoFrame = VideoFrame(context, this).apply {
            // The frame's own start button is shown only when the overlay controls are disabled.
            showStartButton(!showControlsAttr)
            // Exposes a YouTubeJSInterface bound to this view to page scripts under the name
            // JSInterface.
            addJavascriptInterface(YouTubeJSInterface(this@YouTubeWebView), "JSInterface")
        }
    }

    /**
     * Final teardown: destroys the video, drops the listener and cancels job, which stops the
     * loading timeout and any pending connection check; later launch calls on this scope do not
     * run.
     */
    fun release() {
        ytVideoFrame?.destroyVideo()
        youtubeViewListener = null
        job.cancel()
    }

    /**
     * Formats whole seconds as m:ss or h:mm:ss, prefixing "-" for remaining time, and as a side
     * effect writes a spoken description into the matching label's contentDescription. Zero or
     * negative input gives all zeros. Example: 3725 gives hours 1, minutes 2 and secs 5, so
     * "1:02:05", or "-1:02:05" with remaining true; 75 gives "1:15".
     */
    fun getTimeFormat(seconds: Int, remaining: Boolean): String {
        val hours = if (seconds <= 0) 0 else seconds / HOUR_DURATION_IN_SECONDS
        val minutes = if (seconds <= 0) 0 else seconds % HOUR_DURATION_IN_SECONDS / MINUTE_DURATION_IN_SECONDS
        val secs = if (seconds <= 0) 0 else seconds % MINUTE_DURATION_IN_SECONDS

        // Two-digit hours start at 10 hours; in the minutes-only branch hours is 0, so this is
        // false there.
        val showDoubleDigitHours = hours >= 10

        if (remaining) {
            remainingTimeText.contentDescription = String.format(remainingTimeStr, getHoursDescription(hours) + getMinutesDescription(minutes) + getSecondsDescription(secs))
        } else {
            currentTimeText.contentDescription = String.format(currentTimeStr, getHoursDescription(hours) + getMinutesDescription(minutes) + getSecondsDescription(secs))
        }

        val signal = if (remaining) "-" else ""

        return when {
            hours > 0 -> String.format(if (showDoubleDigitHours) "%s%02d:%02d:%02d" else "%s%d:%02d:%02d", signal, hours, minutes, secs)
            else -> String.format(if (showDoubleDigitHours) "%s%02d:%02d" else "%s%d:%02d", signal, minutes, secs)
        }
    }

    /**
     * The hour and minute parts end with the ac_and string and a space so they chain before the
     * seconds part, which is always present, even at zero.
     */
    private fun getHoursDescription(hours: Int): String {
        return if (hours > 0)
            "${resources.getQuantityString(R.plurals.hours, hours, hours)} ${resources.getString(R.string.ac_and)} "
        else
            ""
    }

    private fun getMinutesDescription(minutes: Int): String {
        return if (minutes > 0)
            "${resources.getQuantityString(R.plurals.minutes, minutes, minutes)} ${resources.getString(R.string.ac_and)} "
        else
            ""
    }

    private fun getSecondsDescription(seconds: Int): String {
        return resources.getQuantityString(R.plurals.segundos, seconds, seconds)
    }

    fun play() {
        ytVideoFrame?.playVideo()
    }

    /**
     * A method that pauses any video that is playing
     */
    fun pause() {
        ytVideoFrame?.pauseVideo()
    }

    /**
     * Resolves a fixed list of host names on the IO dispatcher; the first name that resolves
     * without throwing returns true, a failure moves on to the next name, and false comes back
     * only if none resolve.
     */
    private suspend fun isConnected(): Boolean = withContext(Dispatchers.IO) {
        listOf("youtube.com",
                "google.com",
                "lyrics-portal.example",
                "music-hub.example",
                "vendor-home.example").forEach {
            try {
                if (!InetAddress.getByName(it).equals(""))
                    return@withContext true
            } catch (e: java.lang.Exception) {
                // Host could not be resolved, try the next one
            }
        }
        return@withContext false
    }

    /**
     * [loadVideo] is the method you'll usually call to load the [YouTubeWebView] with its content.
     * You can also choose if the video will be automatically played in the moment it is ready,
     * by using the [autoPlay] param
     *
     * @param [videoId] The video id to be loaded
     * @param [autoPlay] If you want the video to play as soon as it is created
     */
    fun loadVideo(videoId: String, autoPlay: Boolean = true) {
        // Stored before the coroutine starts, so that the error-view retry and onPlayerReady use
        // this id.
        this.videoId = videoId
        this.autoPlay = autoPlay

        // The connectivity check runs off the main thread; the rest of the block resumes on Main
        // to update the views.
        launch {
            if (isConnected()) {
                // Entering LOADING shows the progress bar and starts the 10 s timeout.
                state = PlayerState.LOADING
                videoName = ""
                syncBlurredBackground()
                // Called directly rather than waiting for a player callback; it hands videoId to
                // the frame.
                onPlayerReady()
            } else {
                onPlayerError(YouTubePlayerError.CONNECTION_ERROR)
            }
        }

        // Runs at once, before the coroutine finishes, so the view appears while connectivity is
        // still being checked.
        visibility = View.VISIBLE
    }

    private fun syncBlurredBackground() {
        videoId?.let {
            // Glide crops the thumbnail square and then blurs it, with no crossfade and a color
            // placeholder until the bitmap arrives.
            val imgLink = String.format(YOUTUBE_THUMB_LINK, it)
            Glide.with(context).asBitmap().load(imgLink).placeholder(R.color.placeholder).transform(cropSquareTransformation, blurTransformation).dontAnimate().into(blurredBackground)
        }
    }

    /**
     * Get or set the video name that is shown on the UI
     */
    var videoName: CharSequence
        get() = title.text
        set(name) {
            title.text = name
        }

    /**
     * Pause the video if the application goes to background
     */
    fun pauseVideoOnBackground() {
        // Before the first IDLE there is no docked frame to pause.
        if (isDockVideo) {
            ytVideoFrame?.apply {
                pauseVideo()
                if (showControlsAttr && state != PlayerState.INVISIBLE) {
                    // Without a title and outside fullscreen, the smaller shrunk height is used,
                    // which matches the title rule in setControlVisibility.
                    val height = if (!showVideoTitle && !this@YouTubeWebView.isFullscreen)
                        resources.getDimensionPixelSize(R.dimen.shrunk_height_no_title)
                    else
                        resources.getDimensionPixelSize(R.dimen.shrunk_height)
                    shrinkVideo(height)
                    setControlVisibility(true)
                }
            }
        }
    }

    /**
     * What happens after the video loads (after [YouTubePlayerState.IDLE])
     */
    private fun showVideo() {
        // Hidden here directly; onNewPlayerState sets it again from its BUFFERING check right
        // after.
        progressBar.visibility = View.GONE
        dockYouTubeVideoInActivity()
        // Set after docking; it enables tap gestures and background pausing.
        isDockVideo = true
    }

    fun removeListener() {
        youtubeViewListener = null
    }

    /**
     * Reloads the html from webview
     */
    override fun requestWebViewContentReload() {
        ytVideoFrame?.reloadContent(context)
    }

    /**
     * Update [YouTubeWebView.ytVideoFrame] UI
     *
     * @param isInFullscreen has the fullscreen icon active or not
     */
    private fun updateFullScreenImage(isInFullscreen: Boolean) {
        if (isInFullscreen) {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit)
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen)
        }
    }

    /**
     * Set the YouTubeViewListener that you will get player callbacks
     */
    fun setListener(youtubeViewListener: YouTubeViewListener) {
        // Replaces any previous listener; only a weak reference is kept, so the caller must hold
        // the listener itself.
        this.youtubeViewListener = WeakReference(youtubeViewListener)
    }

    /**
     * You can change some values using this method after the YouTubeWebView has been created.
     * The [YouTubeWebView] will be reloaded to inflate new [ytVideoFrame]
     */
    fun setVideoAttributes(showControlsAttr: Boolean, showFullscreenButton: Boolean, showVideoTitle: Boolean) {
        this.showControlsAttr = showControlsAttr
        this.showFullscreenButton = showFullscreenButton
        this.showVideoTitle = showVideoTitle
        // A new frame is needed because showControlsAttr is read when the frame is built; the old
        // frame is destroyed, and the new one is not docked until the next IDLE.
        createNewVideoFrame()
    }

    /**
     * Also updates the Fullscreen button
     */
    fun setVideoFullscreen(isFullscreen: Boolean) {
        // Resizes nothing: it records the flag, which title visibility and shrink heights read
        // later, and swaps the icon.
        this.isFullscreen = isFullscreen
        updateFullScreenImage(isFullscreen)
    }

    /**
     * Can be used to change the visibility of the player controls (if they are active by default).
     * Animations can also be performed instead of the it just popping out of the screen
     *
     * @param [componentsVisibility] Whether the controls should be visible
     */
    private fun setControlVisibility(componentsVisibility: Boolean, showAnimation: Boolean = false) {
        val componentsVisibilityValue = if (componentsVisibility) View.VISIBLE else View.GONE
        // Any pending delayed hide is dropped so it cannot undo this call.
        cancelDelayedHideVideoControls()
        // The title follows its own rule whatever componentsVisibility is: it is hidden only when
        // titles are off and the view is not fullscreen.
        title.visibility = if (!showVideoTitle && !isFullscreen) View.GONE else View.VISIBLE
        areVideoControlsVisible = componentsVisibility

        changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, seekBar)
        changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, playerButtonsContainer)
        changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, blurredBackground)
        changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, videoButtons)
        changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, seekbaLayout)

        // The fullscreen button is changed only when enabled; otherwise it keeps whatever
        // visibility it already has.
        if (showFullscreenButton)
            changeVisibilityAnimating(showAnimation, componentsVisibility, componentsVisibilityValue, fullscreenButton)
    }

    /**
     * Changes the visibility of a [View]. If the an animation is requested, it will also be
     * performed
     *
     * @param [animate] Set to true if the visibility change should be animate
     * @param [componentsVisibility] "Visibility" to be set
     * @param [componentsVisibilityValue] If no animation was requested, this is the fallback value
     * @param [view] The view to be visibility changed
     */
    private fun changeVisibilityAnimating(animate: Boolean, componentsVisibility: Boolean, componentsVisibilityValue: Int, view: View) {
        // When showing, the view is made visible first so its 100 ms fade-in can be seen; when
        // hiding, GONE is applied only after the fade-out ends so the view still fades visibly.
        if (animate) {
            if (componentsVisibility) {
                view.visibility = View.VISIBLE
            }
            val animation = view.animate()
            animation.alpha(if (componentsVisibility) 1.0f else 0.0f)
            animation.duration = 100
            animation.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!componentsVisibility) {
                        view.visibility = View.GONE
                    }
                }
            })
        } else {
            view.visibility = componentsVisibilityValue
        }
    }

    /**
     * The gesture applied on the player has been clicked, should it show the controls or start/pause the video
     */
    fun onVideoBodyClicked() {
        // With controls enabled a tap toggles them; otherwise the tap acts as play/pause.
        if (showControlsAttr) {
            toggleControlsVisibility()
        } else {
            playOrPauseClick()
        }
    }

    fun toggleControlsVisibility() {
        // No toggling while closed.
        if (state == PlayerState.INVISIBLE) {
            return
        }

        // toggleSize is told whether a title takes room; the frame's resulting sizeState then sets
        // the controls, which are shown while it is shrinking or reduced and hidden otherwise.
        ytVideoFrame?.toggleSize(showVideoTitle || isFullscreen)
        val sizeState = ytVideoFrame?.sizeState
        if (sizeState == VideoFrame.SizeState.SHRINKING || sizeState == VideoFrame.SizeState.REDUCED_SIZE) {
            setControlVisibility(componentsVisibility = true, showAnimation = true)
        } else {
            setControlVisibility(componentsVisibility = false, showAnimation = true)
        }
    }

    /**
     * Cancel a visibility handler to hide controls
     */
    private fun cancelDelayedHideVideoControls() {
        uiHandler.removeCallbacksAndMessages(hideVideoControlsHandler)
    }

    /**
     * Inner logic of the click that triggers a video play or pause action
     */
    private fun playOrPauseClick() {
        // Flips the flag at once without changing the icon; the icon updates when the PLAYING or
        // PAUSED callback confirms the change.
        isPlaying = if (isPlaying) {
            ytVideoFrame?.pauseVideo()
            false
        } else {
            ytVideoFrame?.playVideo()
            true
        }
    }

    /**
     * Inner logic of the click that changes play pause icons, based on the [isPlaying] flag
     */
    private fun changePlayIcon() {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.ic_pause)
        } else {
            playButton.setImageResource(R.drawable.ic_play)
        }
    }

    private fun seekToProgress(progress: Int) {
        // Same scale as the label math: progress 25 with duration 200 gives 50, which is handed to
        // the frame as an Int.
        val milliseconds = progress * duration / 100
        ytVideoFrame?.seekToProgress(milliseconds.toInt())
    }

    /**
     * Add the video frame to [container], filling it
     */
    private fun dockYouTubeVideoInActivity() {
        // Index 1 places the frame above the container's first child, and the frame is added only
        // when it has no parent; its position is reset to the origin.
        ytVideoFrame?.let {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (it.parent == null) container.addView(it, 1, params)
            it.x = 0f
            it.y = 0f
            it.invalidate()
            it.requestLayout()
        }
    }

    fun updateSeekbarMarginOnOrientationChange(newOrientation: Int) {
        // Margins change only for views created in portrait: portrait restores zero side margins,
        // and any other orientation uses the landscape margin. Views created in landscape are left
        // untouched.
        if (creationOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                updateSeekbarTextMargin(0)
            } else {
                updateSeekbarTextMargin(resources.getDimensionPixelSize(R.dimen.seekbar_margin_landscape))
            }
        }
    }

    private fun updateSeekbarTextMargin(margin: Int) {
        val currentParam = currentTimeText.layoutParams as ConstraintLayout.LayoutParams
        val remainingParam = remainingTimeText.layoutParams as ConstraintLayout.LayoutParams
        currentParam.setMargins(margin, 0, 0, resources.getDimensionPixelSize(R.dimen.seekbar_margin_bottom))
        remainingParam.setMargins(0, 0, margin, resources.getDimensionPixelSize(R.dimen.seekbar_margin_bottom))
        // Reassigning layoutParams triggers a relayout; calling setMargins on the same object does
        // not request one by itself.
        remainingTimeText.layoutParams = remainingParam
        currentTimeText.layoutParams = currentParam
    }

    /**
     * Takes effect on the next measure pass; no relayout is requested here.
     */
    fun setAspectRatio(aspectRatio: Double?, aspectRatioBasedOn: AspectRatioBasis = AspectRatioBasis.WIDTH) {
        this.aspectRatio = aspectRatio
        this.aspectRatioBasedOn = aspectRatioBasedOn
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val aspectRatio = aspectRatio
        if (aspectRatio != null) {
            val ratioBasis = aspectRatioBasedOn
            // Example: a 16/9 ratio on the WIDTH basis with width 1080 gives height 607; on the
            // HEIGHT basis with height 900 it gives width 1600. Both sides then become EXACTLY
            // specs, so the parent's mode is replaced.
            val newWidth = if (ratioBasis == AspectRatioBasis.HEIGHT) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio).toInt() else MeasureSpec.getSize(widthMeasureSpec)
            val newHeight = if (ratioBasis == AspectRatioBasis.HEIGHT) MeasureSpec.getSize(heightMeasureSpec) else (newWidth / aspectRatio).toInt()
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Hide the YouTube WebView and its controls and pause the video
     */
    fun close() {
        // INVISIBLE blocks toggleControlsVisibility and disarms any loading timeout; this view's
        // own visibility is not changed.
        state = PlayerState.INVISIBLE
        if (areVideoControlsVisible == true) {
            setControlVisibility(false)
        }
        ytVideoFrame?.pauseVideo()
    }

    // ###### YTPlayer listener
    override fun onPlayerReady() {
        // Hands the stored id to the frame; loadVideo calls this after the connection check
        // passes.
        ytVideoFrame?.loadVideo(videoId)
    }

    override fun onNewPlayerState(playerState: YouTubePlayerState) {
        when (playerState) {
            YouTubePlayerState.IDLE -> {
                // IDLE is when the frame first gets docked into the container and the state
                // becomes READY.
                showVideo()
                state = PlayerState.READY
            }
            YouTubePlayerState.BUFFERING -> {
                youtubeViewListener?.get()?.onVideoBuffering()
            }
            YouTubePlayerState.CUED -> {
                youtubeViewListener?.get()?.onVideoCued()
                // Cued videos start only when the last loadVideo asked for autoplay.
                if (autoPlay) {
                    ytVideoFrame?.playVideo()
                }
            }
            YouTubePlayerState.PLAYING -> {
                isPlaying = true
                changePlayIcon()
                state = PlayerState.PLAYING_VIDEO
                youtubeViewListener?.get()?.onVideoPlaying()
            }
            YouTubePlayerState.PAUSED -> {
                youtubeViewListener?.get()?.onVideoPaused()
                isPlaying = false
                changePlayIcon()
            }
            YouTubePlayerState.ENDED -> {
                // PLAY_NEXT is set before the listener hears about the end.
                state = PlayerState.PLAY_NEXT
                youtubeViewListener?.get()?.onVideoEnded()
            }
            else -> {
            }
        }
        // Runs after every player state, so any state other than BUFFERING hides the progress bar,
        // including one that LOADING showed.
        progressBar.setVisibleOrGone(playerState == YouTubePlayerState.BUFFERING)
    }

    override fun onPlayerError(errorReason: YouTubePlayerError) {
        // The listener is told first; then ERROR pauses the frame and shows the retry view.
        youtubeViewListener?.get()?.onPlayerError(errorReason)
        state = PlayerState.ERROR
    }

    override fun onProgressUpdated(second: Float) {
        // Skipped while the user drags. Example: seekBar max 100, second 30 and duration 120 give
        // progress 25, a fraction of 0.25 for the listener, and labels "0:30" and "-1:30".
        if (keepUpdatingSeekBar) {
            // Setting progress also fires onProgressChanged, which writes the labels and
            // currentSeek from the same value.
            seekBar.progress = (seekBar.max * second / duration).toInt()
            youtubeViewListener?.get()?.onProgressUpdated(second / duration)
            currentTimeText.text = getTimeFormat(second.toInt(), false)
            remainingTimeText.text = getTimeFormat((duration - second).toInt(), true)
        }
    }

    /**
     * The id argument is not used; the title is shown and duration is stored for the seek and
     * label math.
     */
    override fun onVideoDataReceived(videoId: String, duration: Long, videoName: String) {
        this.videoName = videoName
        this.duration = duration
    }

    override fun onVideoDestroy() {
        ytVideoFrame?.destroyWebView()
    }

    override fun onBufferUpdated(second: Float) {
        // Scaled by 100, so a value of 0.4 sets the seek bar's secondary progress to 40.
        seekBar.secondaryProgress = (100 * second).toInt()
        youtubeViewListener?.get()?.onBufferUpdated(second)
    }

    override fun onException(e: Exception) {
        // Sets ERROR before forwarding; the call below uses the onException property, not this
        // method.
        state = PlayerState.ERROR
        onException?.onException(e)
    }

    /**
     * Lets launch in this class run on the main-thread scope tied to job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope
}
