/*
 * Draws a round play/pause button whose outline shows either playback progress or a spinning
 * loading arc, depending on state. Setting state calls onStateChanged to start or end the loading
 * animator, then redraws. onDraw either sets a fixed background drawable for INITIAL and LISTENED,
 * or draws the ring and icon through drawProgressBar. updatePercentage animates percentage from
 * its current value to the new target, and every animated frame calls invalidate. The ring and
 * icon bounds are computed in onSizeChanged, so drawing relies on a size pass having happened
 * first.
 */
package com.fennenex.palcomp3.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.fennenex.palcomp3.R

import androidx.core.content.ContextCompat
import unnamed.DensityUtils
import kotlin.math.min

class ProgressButtonView : View {

    companion object {
        /**
         * Tamanho das bordas
         */
        const val STROKE_BACKGROUND = 1.5f
        /**
         * Stroke widths are given in dp and are scaled by the screen density in strokeBackground
         * and strokeProgress below.
         */
        const val STROKE_PROGRESS = 2.0f
        /**
         * Duração padrão da animação de progresso
         */
        const val DURATION_DEFAULT = 200L
        /**
         * One full loading turn, from 0 to 360 degrees, lasts 700 ms and repeats.
         */
        const val LOADING_DURATION_DEFAULT = 700L
    }

    enum class PlaybackState {
        INITIAL, PAUSED_IN_PROGRESS, PLAYING, LISTENED, LOADING
    }

    private val progressColor = ContextCompat.getColor(context, R.color.progress_podcast_play)
    private val backgroundProgressColor = ContextCompat.getColor(context, R.color.gray_5)
    private val density = resources.displayMetrics.density
    private val strokeBackground = DensityUtils.dpToPx(STROKE_BACKGROUND, density)
    private val strokeProgress = DensityUtils.dpToPx(STROKE_PROGRESS, density)
    private val progressInterpolator = DecelerateInterpolator()
    private val loadingInterpolator = LinearInterpolator()
    /**
     * Emits a degree offset that is added to the start angle of the loading arc.
     */
    private val loadingAnimator = ValueAnimator.ofInt(0, 360)
    /**
     * Has no values until updatePercentage sets the start and end for each call.
     */
    private val progressAnimator = ValueAnimator()
    private val initialDrawable = ContextCompat.getDrawable(context, R.drawable.icon_botao_play)
    private val completedDrawable = ContextCompat.getDrawable(context, R.drawable.icon_botao_play_reproduzido)
    /**
     * mutate() keeps the colour filter applied in drawProgressBar on these instances only, so
     * other users of the same drawable resource are not tinted.
     */
    private val playDrawable = ContextCompat.getDrawable(context, R.drawable.player_play)?.mutate()
    private val pauseDrawable = ContextCompat.getDrawable(context, R.drawable.player_pause)?.mutate()

    private val outerArcRectF = RectF()
    private val innerCircleRectF = RectF()

    private val outerBackgroundStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outerProgressStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Estado atual da view
     */
    var state = PlaybackState.LOADING
        set(value) {
            // Assigning the same state again does nothing, so setting LOADING twice does not
            // restart the spinner. onStateChanged receives the new value before field is updated.
            if (field != value) {
                onStateChanged(value)
                field = value
                invalidate()
            }
        }

    /**
     * Read as a percentage of the circle: sweepAngle is percentage * 3.6, so 100 gives 360
     * degrees. The value is not clamped.
     */
    private var percentage = 0
        set(value) {
            field = value
            invalidate()
        }

    private var loadingArcOffset = 0
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        outerBackgroundStrokePaint.style = Paint.Style.STROKE
        outerBackgroundStrokePaint.strokeWidth = strokeBackground
        outerBackgroundStrokePaint.color = backgroundProgressColor
        outerProgressStrokePaint.style = Paint.Style.STROKE
        outerProgressStrokePaint.strokeWidth = strokeProgress
        outerProgressStrokePaint.color = progressColor

        progressAnimator.interpolator = progressInterpolator
        progressAnimator.duration = DURATION_DEFAULT
        // Each frame writes percentage, and its setter triggers the redraw.
        progressAnimator.addUpdateListener { percentage = it.animatedValue as Int }

        loadingAnimator.duration = LOADING_DURATION_DEFAULT
        loadingAnimator.interpolator = loadingInterpolator
        // RESTART jumps from 360 back to 0, which is the same angle, so the spin looks continuous.
        loadingAnimator.repeatCount = ValueAnimator.INFINITE
        loadingAnimator.repeatMode = ValueAnimator.RESTART
        loadingAnimator.addUpdateListener { loadingArcOffset = it.animatedValue as Int }
    }

    private fun drawProgressBar(canvas: Canvas) {
        // Clears the background drawable that onDraw sets for INITIAL or LISTENED, so it does not
        // stay behind the ring after the state changes.
        setBackgroundResource(0)
        // The full grey ring is drawn first so the progress arc paints over it.
        canvas.drawArc(outerArcRectF, 0f, 360f, false, outerBackgroundStrokePaint)
        when (state) {
            PlaybackState.PLAYING -> {
                // -90 degrees is twelve o'clock. For example, percentage 25 gives a 90 degree
                // sweep, clockwise to three o'clock.
                val sweepAngle = percentage * 3.6f
                canvas.drawArc(outerArcRectF, -90f, sweepAngle, false, outerProgressStrokePaint)
                // While playing, the pause icon is shown, tinted with the progress colour.
                pauseDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
                pauseDrawable?.draw(canvas)
            }
            PlaybackState.PAUSED_IN_PROGRESS -> {
                val sweepAngle = percentage * 3.6f
                canvas.drawArc(outerArcRectF, -90f, sweepAngle, false, outerProgressStrokePaint)
                playDrawable?.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
                playDrawable?.draw(canvas)
            }
            PlaybackState.LOADING -> {
                // A fixed 72 degree arc, one fifth of the circle, starts at the top and rotates
                // with loadingArcOffset.
                canvas.drawArc(outerArcRectF, loadingArcOffset - 90f, 72f, false, outerProgressStrokePaint)
            }
            // Nothing is drawn on the canvas here, because onDraw shows a background drawable for
            // these states.
            PlaybackState.INITIAL, PlaybackState.LISTENED -> { }
        }
    }

    /**
     * Forma como a view reage a mudança de estado
     */
    private fun onStateChanged(state: PlaybackState) {
        when (state) {
            PlaybackState.PLAYING -> {
                // end() moves the animator to its final value and stops it, so the spinner halts.
                if (loadingAnimator.isRunning) {
                    loadingAnimator.end()
                }
            }
            PlaybackState.PAUSED_IN_PROGRESS -> {
                if (loadingAnimator.isRunning) {
                    loadingAnimator.end()
                }
            }
            PlaybackState.LOADING -> {
                loadingAnimator.start()
            }
            PlaybackState.INITIAL, PlaybackState.LISTENED -> {
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The initial LOADING value never passes through the state setter, so attaching is where
        // the spinner first starts. It also restarts here after a detach cancelled it.
        if (state == PlaybackState.LOADING) {
            loadingAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep running while the view is off screen.
        loadingAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shorter side, so the ring is a square anchored at the top-left. For example, w=48
        // and h=40 give 40.
        val fullRadius = min(w.toFloat(), h.toFloat())
        // Insets by the stroke width because a stroke is centred on its path and would otherwise
        // be clipped at the edges.
        outerArcRectF.left = strokeBackground
        outerArcRectF.top = strokeBackground
        outerArcRectF.right = fullRadius - strokeBackground
        outerArcRectF.bottom = fullRadius - strokeBackground

        innerCircleRectF.left = strokeProgress * 2.5f
        innerCircleRectF.top = strokeProgress * 2.5f
        innerCircleRectF.right = fullRadius - strokeProgress * 2.5f
        innerCircleRectF.bottom = fullRadius - strokeProgress * 2.5f

        // The icon takes the middle third of the square. For a side of 90: innerRadius 30,
        // topAndLeft 30, bottomAndRight 60.
        val innerRadius = fullRadius / 3f
        val topAndLeft = ((fullRadius - innerRadius) / 2).toInt()
        val bottomAndRight = (fullRadius - topAndLeft).toInt()
        // Only the left edge of the play icon moves inward, by the dimen margin, which narrows it
        // and shifts it to the right.
        playDrawable?.bounds = Rect(
                topAndLeft + resources.getDimensionPixelOffset(R.dimen.podcast_progress_play_margin_left),
                topAndLeft,
                bottomAndRight,
                bottomAndRight
        )
        pauseDrawable?.bounds = Rect(
                topAndLeft,
                topAndLeft,
                bottomAndRight,
                bottomAndRight
        )
    }

    /**
     * Entry point para atualizar o progresso da animação
     */
    fun updatePercentage(newPercentage: Int) {
        // Ending first jumps percentage to the previous target, so the new animation starts from
        // that target instead of a midway value.
        if (progressAnimator.isRunning) {
            progressAnimator.end()
        }

        progressAnimator.setIntValues(percentage, newPercentage)
        progressAnimator.start()
    }

    override fun onDraw(canvas: Canvas?) {
        when (state) {
            PlaybackState.INITIAL -> background = initialDrawable
            // Drawing is skipped when the canvas is null.
            PlaybackState.PLAYING, PlaybackState.PAUSED_IN_PROGRESS, PlaybackState.LOADING -> canvas?.let { drawProgressBar(canvas) }
            PlaybackState.LISTENED -> background = completedDrawable
        }
    }
}
