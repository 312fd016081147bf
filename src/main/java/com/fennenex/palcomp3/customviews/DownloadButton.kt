/*
 * A circular download button view that shows a different picture for each download state: drawable
 * backgrounds for the idle, done and error states, and a canvas-drawn ring, stop square and arc
 * while waiting or downloading. Assigning `state` calls onStateChanged, which starts or ends the
 * animators, schedules delayed moves from DOWNLOADED to DONE and from ERROR to ACTIVE, and sets
 * the parent's visibility and focus. onSizeChanged builds the rects, corner radius and scale
 * animations that drawing and state changes depend on. Until a size is known, the square and the
 * pop animations are skipped.
 */
package com.fennenex.palcomp3.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import com.fennenex.palcomp3.R
import kotlin.math.min
import androidx.core.content.ContextCompat
import unnamed.DensityUtils
import unnamed.ViewUtils

class DownloadButton : View {
    private val density: Float = resources.displayMetrics.density
    /**
     * Shared by both ring paints and used as the inset of the outer arc rect, so the stroke is not
     * clipped at the view edge.
     */
    private val STROKE_WIDTH: Float = DensityUtils.dpToPx(1.5f, density)

    private val progressInterpolator = DecelerateInterpolator()
    private val waitingInterpolator = LinearInterpolator()
    private val progressAnimator = ValueAnimator()
    /**
     * Degrees of rotation for the waiting arc, one full turn per WAITING_DURATION_DEFAULT, looping
     * with no end.
     */
    private val waitingAnimator = ValueAnimator.ofInt(0, 360)
    private var showScaleAnimation: ScaleAnimation? = null
    private var hideScaleAnimation: ScaleAnimation? = null

    /**
     * Called once on detach and then cleared, so each assignment fires at most once.
     */
    var onDetachedFromWindowListener: ((View) -> Unit)? = null

    private var squareCornerRadius: Float? = null

    var state = DownloadState.WAITING
        set(state) {
            // onStateChanged runs only on a real change. The initial WAITING value never reaches
            // it, so the spinner does not start until state is assigned WAITING after leaving it.
            if (field != state) {
                onStateChanged(field, state)
                field = state
            }
        }

    // Defaults, replaceable through the XML attributes.
    private var inactiveDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.player_bottom_download_cinza_alpha)
    private var activeDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.icon_download_cinza)
    private val downloadedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_light_action_downloaded)
    private val errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_status_error)

    private val grayColor: Int = ContextCompat.getColor(context, R.color.gray_5)

    /**
     * Changing this recolors the progress arc, the stop square and the downloaded icon tint. The
     * gray ring keeps grayColor.
     */
    var progressColor: Int = ContextCompat.getColor(context, R.color.gray_4)
        set(value) {
            field = value
            outerDarkStrokePaint.color = value
            stopSquarePaint.color = value
            downloadedDrawable?.setColorFilter(value, PorterDuff.Mode.SRC_IN)
        }

    private val outerArcRectF = RectF()
    private val innerCircleRectF = RectF()

    private val stopSquareRectF = RectF()

    private val outerStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerDarkStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stopSquarePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Expected to range from 0 to 100, since drawing maps it to degrees at 3.6 per unit. Every
     * write redraws the view.
     */
    private var percentage = 0
        set(value) {
            field = value
            invalidate()
        }

    private var waitingArcOffset = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stays null for the single-argument constructor, and every read treats null as false.
     */
    private var isPersistIconDownloaded: Boolean? = null

    /**
     * Without attributes, the default drawables and the non-persisted downloaded icon stay in use.
     */
    constructor(context: Context?) : super(context) {
        contentDescription = this.context.resources.getString(R.string.ac_bt_download)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        contentDescription = this.context.resources.getString(R.string.ac_bt_download)
        init()
        parseAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        contentDescription = this.context.resources.getString(R.string.ac_bt_download)
        init()
        parseAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        contentDescription = this.context.resources.getString(R.string.ac_bt_download)
        init()
        parseAttributes(context, attrs)
    }

    private fun init() {
        outerStrokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = STROKE_WIDTH
            color = grayColor
        }

        outerDarkStrokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = STROKE_WIDTH
            color = progressColor
        }

        innerCirclePaint.apply {
            style = Paint.Style.FILL
            color = grayColor
        }

        stopSquarePaint.apply {
            style = Paint.Style.FILL
            color = progressColor
        }

        progressAnimator.run {
            interpolator = progressInterpolator
            duration = DURATION_DEFAULT
            addUpdateListener { animator ->
                percentage = animator.animatedValue as Int
            }
        }

        waitingAnimator.apply {
            duration = WAITING_DURATION_DEFAULT
            interpolator = waitingInterpolator
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animator ->
                waitingArcOffset = animator.animatedValue as Int
            }
        }

        downloadedDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Styleable indices 0 and 1 replace the active and inactive drawables only when one is set.
     * The array is recycled even if a read throws.
     */
    private fun parseAttributes(context: Context?, attrs: AttributeSet?) {
        if (context == null) return

        val theme = context.theme ?: return
        val typedArray = theme.obtainStyledAttributes(attrs, R.styleable.DownloadButton, 0, 0) ?: return
        try {
            typedArray.getDrawable(0)?.apply {
                activeDrawable = this
            }

            typedArray.getDrawable(1)?.apply {
                inactiveDrawable = this
            }

            // Defaults to false, so once attributes are parsed this flag is never null.
            isPersistIconDownloaded = typedArray.getBoolean(2, false)

        } finally {
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Picks up the spinner paused at detach; resume does nothing to one that is not paused.
        waitingAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The spinner repeats forever, so it is paused while the view is off the window.
        waitingAnimator.pause()

        onDetachedFromWindowListener?.invoke(this)
        onDetachedFromWindowListener = null
    }

    /**
     * The drawable states set the background, which View draws before onDraw. DOWNLOADED falls to
     * the empty branch and keeps the background set in onStateChanged.
     */
    override fun onDraw(canvas: Canvas?) {
        when (state) {
            DownloadState.INACTIVE -> {
                background = inactiveDrawable
            }
            DownloadState.ACTIVE -> {
                activeDrawable?.run {
                    background = this
                }
            }
            DownloadState.DOWNLOADING, DownloadState.WAITING -> {
                drawDownloadingImage(canvas)
            }
            DownloadState.DONE -> {
                // A non-persisted DONE button shows nothing.
                background = if (isPersistIconDownloaded == true) {
                    downloadedDrawable
                } else {
                    null
                }
            }
            DownloadState.ERROR -> {
                background = errorDrawable
            }
            else -> {}
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        // For example, a height of 100 px gives a 4 px corner radius for the stop square.
        squareCornerRadius = height / 25f
        val centerX = width / 2f
        val centerY = height / 2f

        // Both animations pivot on the view center and are rebuilt at each size change.
        showScaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f, centerX, centerY).apply {
            duration = SCALE_SHOW_ANIMATION_DURATION
            interpolator = OVERSHOOT_INTERPOLATOR
        }

        hideScaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, centerX, centerY).apply {
            duration = SCALE_HIDE_ANIMATION_DURATION
            interpolator = AccelerateInterpolator(1.5f)
        }

        // Drawing uses the shorter side from the top-left corner. A 120 by 100 view draws in a 100
        // by 100 square.
        val size = min(width, height).toFloat()

        outerArcRectF.left = STROKE_WIDTH
        outerArcRectF.top = STROKE_WIDTH
        outerArcRectF.right = size - STROKE_WIDTH
        outerArcRectF.bottom = size - STROKE_WIDTH

        innerCircleRectF.left = STROKE_WIDTH * 2.5f
        innerCircleRectF.top = STROKE_WIDTH * 2.5f
        innerCircleRectF.right = size - STROKE_WIDTH * 2.5f
        innerCircleRectF.bottom = size - STROKE_WIDTH * 2.5f

        // The square's side is size / 3.5. For a size of 100 the padding is about 35.7, so the
        // square spans about 35.7 to 64.3.
        val padding = (size - size / 3.5f) / 2
        stopSquareRectF.left = padding
        stopSquareRectF.top = padding
        stopSquareRectF.right = size - padding
        stopSquareRectF.bottom = size - padding
    }

    /**
     * Draws the downloading UI: the outer ring, the rounded stop square and, depending on the state,
     * the spinning waiting arc or the progress arc for the current percentage.
     */
    private fun drawDownloadingImage(canvas: Canvas?) {
        // Clears any drawable left over from another state so that only the canvas drawing shows.
        setBackgroundResource(0)
        canvas?.drawArc(outerArcRectF, 0f, 360f, false, outerStrokePaint)
        squareCornerRadius?.run {
            canvas?.drawRoundRect(stopSquareRectF, this, this, stopSquarePaint)
        }

        when(state) {
            DownloadState.WAITING -> {
                // In canvas angles, -90 is twelve o'clock. An offset of 0 draws a 60 degree arc
                // clockwise from the top, and the offset turns it.
                canvas?.drawArc(outerArcRectF, waitingArcOffset - 90f, 60f, false, outerDarkStrokePaint)
            }
            DownloadState.DOWNLOADING -> {
                // For example, 50 percent sweeps 180 degrees, which is half the ring clockwise
                // from the top.
                val sweepAngle = percentage * 3.6f
                canvas?.drawArc(outerArcRectF, -90f, sweepAngle, false, outerDarkStrokePaint)
            }
            else -> {}
        }
    }

    private fun onStateChanged(prev: DownloadState, next: DownloadState) {
        when (next) {
            // Animates the progress arc back to 0 from wherever it stood.
            DownloadState.ACTIVE -> updatePercentage(0)
            DownloadState.WAITING -> {
                waitingAnimator.start()
            }
            DownloadState.DOWNLOADING -> {
                if (waitingAnimator.isRunning) {
                    // end() jumps the spinner to its final value before stopping, so the waiting
                    // arc is not left mid-turn.
                    waitingAnimator.end()
                }
            }
            DownloadState.DOWNLOADED -> {
                // Finishing the progress animation first snaps the arc to its target before the
                // icon replaces it.
                if (progressAnimator.isRunning) {
                    progressAnimator.end()
                }
                background = downloadedDrawable
                showScaleAnimation?.run {
                    this@DownloadButton.startAnimation(this)
                }
                // The pending callback is not removed if the state changes, so the runnable checks
                // the state again before acting.
                postDelayed(downloadedToDoneStateRunnable, 1850L)
            }
            DownloadState.ERROR -> {
                invalidate()
                showScaleAnimation?.run {
                    this@DownloadButton.startAnimation(this)
                }
                postDelayed(errorToActiveStateRunnable, 1850L)
            }
            DownloadState.INACTIVE -> {
                invalidate()
            }
            DownloadState.DONE -> {
                invalidate()
            }
            else -> {}
        }
        (parent as ViewGroup?)?.run {
            // Runs on every transition and needs the parent to be a ViewGroup or null. The same
            // flag goes to ViewUtils.setVisible and to isFocusable, so moving out of DONE makes
            // the container usable again.
            val boolean = isPersistIconDownloaded ?: false
            // The container stays usable unless the download is done and the icon is not persisted.
            val focusable = next != DownloadState.DONE || boolean
            ViewUtils.setVisible(this, focusable)
            isFocusable = focusable
        }
    }

    /**
     * Runs only while still DOWNLOADED with a non-persisted icon. It plays the shrink animation
     * and moves to DONE when it ends, unless the state changed meanwhile. A persisted icon, or no
     * size yet, leaves the state at DOWNLOADED.
     */
    private val downloadedToDoneStateRunnable = Runnable {
        if (state == DownloadState.DOWNLOADED &&
            isPersistIconDownloaded != true) {
            hideScaleAnimation?.run {
                // The listener is replaced on each run, so only the latest one moves the state.
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // Empty
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // Empty
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        if (state == DownloadState.DOWNLOADED) {
                            state = DownloadState.DONE
                        }
                    }

                })
                this@DownloadButton.startAnimation(this)
            }
        }
    }

    private val errorToActiveStateRunnable = Runnable {
        // A state set by the caller during the 1850 ms delay wins over this reset.
        if (state != DownloadState.ERROR) return@Runnable
        // Going through the setter resets the progress to 0 in the ACTIVE branch.
        state = DownloadState.ACTIVE
    }

    /**
     * Animates the progress arc from the current percentage to [value].
     */
    fun updatePercentage(value: Int) {
        progressAnimator.run {
            // Ending the running animation first jumps percentage to its old target. For example,
            // if the arc is moving from 30 to 60, a call with 80 jumps to 60 and then animates
            // from 60 to 80.
            if (isRunning) {
                end()
            }
            setIntValues(percentage, value)
            start()
        }
    }

    /**
     * Durations are in milliseconds.
     */
    companion object {
        const val DURATION_DEFAULT: Long = 200L
        const val WAITING_DURATION_DEFAULT: Long = 700L
        const val SCALE_HIDE_ANIMATION_DURATION = 170L
        const val SCALE_SHOW_ANIMATION_DURATION = 280L

        private val OVERSHOOT_INTERPOLATOR = OvershootInterpolator()

    }

    /**
     * DOWNLOADED is shown briefly after completion. DONE is the settled end state, whose look
     * depends on the persist flag.
     */
    enum class DownloadState {
        INACTIVE,
        ACTIVE,
        WAITING,
        DOWNLOADING,
        DOWNLOADED,
        ERROR,
        DONE;

    }
}
