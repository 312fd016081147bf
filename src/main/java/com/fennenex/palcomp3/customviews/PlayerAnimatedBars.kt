/*
 * Draws four vertical bars whose heights are fractions of a fixed maximum, as an animated playing
 * indicator. Callers push new fractions with updateBar, which stores them in heightMult and
 * invalidates the view. onDraw then repaints every bar from that array with the shared barPaint.
 * The bar colour changes at once through setBarColors, or gradually through animateBarColors.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.fennenex.palcomp3.R

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

class PlayerAnimatedBars : FrameLayout {

    companion object {
        private const val COLOR_ANIMATION_DURATION = 300L
    }

    private val defaultMaxBarHeight = resources.getDimensionPixelSize(R.dimen.playing_bar_height).toFloat()
    private val barWidth = resources.getDimensionPixelSize(R.dimen.playing_bar_width).toFloat()
    /**
     * Height of each bar as a fraction of defaultMaxBarHeight. The four entries fix the bar count,
     * so updateBar and getBarHeight work only with indexes 0 to 3; any other index throws.
     */
    private var heightMult: Array<Float> = arrayOf(0.25f, 0.25f, 0.25f, 0.25f)
    private val barPaint: Paint

    constructor(context: Context) : super(context) {
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        inflate(context, R.layout.playing_bars, this)
        barPaint.color = resources.getColor(R.color.red)
        barPaint.style = Paint.Style.FILL
        // FrameLayout skips onDraw by default, so this flag must be cleared or the bars would
        // never be painted.
        setWillNotDraw(false)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        inflate(context, R.layout.playing_bars, this)
        barPaint.color = resources.getColor(R.color.red)
        barPaint.style = Paint.Style.FILL
        setWillNotDraw(false)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        inflate(context, R.layout.playing_bars, this)
        barPaint.color = resources.getColor(R.color.red)
        barPaint.style = Paint.Style.FILL
        setWillNotDraw(false)
    }

    fun setBarColors(color: Int) {
        barPaint.color = color
    }

    fun animateBarColors(colorCode: Int) {

        // Fades from whatever colour the paint holds now, so a call made during an earlier fade
        // starts from that fade's current colour.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), barPaint.color, colorCode)
        colorAnimation.setDuration(COLOR_ANIMATION_DURATION)
        colorAnimation.addUpdateListener {
            val color = it.animatedValue as Int
            barPaint.color = color
        }
        colorAnimation.start()

    }

    /**
     * Heights are not clamped: 1 fills the full height, 0 leaves a zero-height bar, and values
     * above 1 put the bar's top above the view's top edge.
     */
    fun updateBar(index: Int, height: Float) {
        heightMult[index] = height
        this.invalidate()
    }

    fun getBarHeight(index: Int): Float {
        return heightMult[index]
    }

    private fun drawBar(canvas: Canvas?, index: Int, height: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Bar i spans x from 2*barWidth*i to that plus barWidth, leaving a bar-wide gap before
            // the next one. Its top sits at defaultMaxBarHeight*(1-height), so with a 40px maximum
            // and height 0.25 the bar runs from y=30 to y=40. Corners use a radius of barWidth.
            canvas?.drawRoundRect(barWidth * 2 * index,
                    defaultMaxBarHeight * (1 - height),
                    barWidth * 2 * index + barWidth,
                    defaultMaxBarHeight,
                    barWidth,
                    barWidth,
                    barPaint
            )
        } else {
            canvas?.drawRect(barWidth * 2 * index,
                    defaultMaxBarHeight * (1 - height),
                    barWidth * 2 * index + barWidth,
                    defaultMaxBarHeight,
                    barPaint
            )
        }
    }

    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (visibility == View.VISIBLE) {
            heightMult.forEachIndexed { index, height ->
                drawBar(canvas, index, height)
            }
        }
    }
}
