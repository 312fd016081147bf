/*
 * Pairs a Material `Slider` with one text label per stop, laid out in a `ConstraintLayout` below
 * it. Setting `listTickItems` sets the slider maximum to the last index, rebuilds the labels and
 * chains them across the width. Setting `tickValue` recolors the old and new labels and moves the
 * slider. User input arrives either by releasing a touch on the slider or by tapping a label, and
 * both paths go through `changeTickValue`, which calls `onSpeedChange` before updating
 * `tickValue`. Labels must exist before `tickValue` is set, because both the old and the new value
 * are used as indices into `listTextView`.
 */
package com.fennenex.palcomp3.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.slider.Slider
import com.fennenex.palcomp3.R
import unnamed.bindView

class SliderTickView : FrameLayout {

    private val slider: Slider by bindView(R.id.slider)
    private val constraintLayout: ConstraintLayout by bindView(R.id.constraint_layout)

    /**
     * Labels in item order, so a label's index equals the slider value of its stop;
     * `changeTextStyle` and the click handlers rely on this.
     */
    private val listTextView = arrayListOf<TextView>()


    /**
     * The setter recolors before storing, so `field` is still the old value: going from 0 to 2
     * makes label 0 inactive and label 2 active, then moves the slider to 2. Both the old and the
     * new value must be valid label indices.
     */
    var tickValue: Int = VALUE_INITIAL_TICK
        set(value) {
            changeTextStyle(field, value)
            field = value
            setTickInitial(value)
        }

    /**
     * With two or more items, the slider range becomes 0..lastIndex, so 4 items give stops at 0, 1, 2 and 3. Labels must
     * exist before their constraints are laid out.
     */
    var listTickItems: List<String> = emptyList()
        set(value) {
            field = value
            if (value.size > 1) setMaxTick((value.lastIndex).toFloat())
            generateListTextView()
            addAdjacentViewsTextView()
        }

    /**
     * Receives the stop index the user picked. It is called before `tickValue` changes, so reading
     * `tickValue` inside it still gives the previous stop.
     */
    var onSpeedChange: ((Int) -> Unit)? = null

    /**
     * All three constructors inflate the same layout and install the same touch listener. This one
     * uses `VALUE_STEP_SIZE` where the others use the literal 1.0f, which is the same value.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.slider_tick_view, this)
        slider.stepSize = VALUE_STEP_SIZE
        slider.valueFrom = 0.0f
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                // With a step of 1 the value on release is a whole number, so `toInt()` gives the
                // exact stop index.
                changeTickValue(slider.value.toInt())
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.slider_tick_view, this)
        slider.stepSize = 1.0f
        slider.valueFrom = 0.0f
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                changeTickValue(slider.value.toInt())
            }
        })
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.slider_tick_view, this)
        slider.stepSize = 1.0f
        slider.valueFrom = 0.0f
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            override fun onStopTrackingTouch(slider: Slider) {
                changeTickValue(slider.value.toInt())
            }
        })
    }

    /**
     * Every label's top is tied to the slider's bottom. The first label's left is tied to the
     * parent, each later label's left to the previous label's right, and the last label's right to
     * the parent.
     */
    private fun addAdjacentViewsTextView() {
        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of the current children, so that `applyTo` keeps the
        // slider's own constraints in place.
        constraintSet.clone(constraintLayout)

        var previousTextView: TextView? = null
        val listIds = arrayListOf<Int>()

        listTextView.forEach {
            listIds.add(it.id)
            // With a single label, only the parent-left connection is made. With more labels, the
            // chain below supplies the right side.
            val isLastItem = listTextView.indexOf(it) == listTextView.lastIndex
            constraintSet.connect(
                it.id,
                ConstraintSet.TOP,
                slider.id,
                ConstraintSet.BOTTOM
            )

            if (previousTextView == null) {
                constraintSet.connect(
                    it.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
            } else {
                constraintSet.connect(
                    it.id,
                    ConstraintSet.LEFT,
                    previousTextView!!.id,
                    ConstraintSet.RIGHT
                )
                if (isLastItem) {
                    constraintSet.connect(
                        it.id,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )
                }
            }
            previousTextView = it
        }

        // Spread the tick labels evenly below the slider
        if (listIds.size > 1) constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            listIds.toIntArray(),
            null,
            ConstraintSet.CHAIN_SPREAD_INSIDE
        )
        // Nothing changes on screen until the built set is applied here.
        constraintSet.applyTo(constraintLayout)
    }

    private fun changeTextStyle(oldValue: Int, newValue: Int) {
        listTextView[oldValue].setTextColor(resources.getColor(R.color.slider_ticker_text_inactive))
        listTextView[newValue].setTextColor(resources.getColor(R.color.slider_ticker_text_active))
    }

    /**
     * Used by both the slider release and the label taps, so the listener and the selected style
     * stay in step whichever way the user chooses a stop.
     */
    private fun changeTickValue(value: Int) {
        onSpeedChange?.invoke(value)
        tickValue = value
    }

    @SuppressLint("ResourceType")
    private fun generateListTextView() {
        // Old labels are taken out of the layout before the list is cleared, so setting
        // `listTickItems` again replaces the labels instead of adding more.
        listTextView.forEach { constraintLayout.removeView(it) }
        listTextView.clear()
        listTickItems.forEachIndexed { index, it ->
            val textView =
                inflate(context, R.layout.slider_ticker_text_view, null)?.findViewById<TextView>(R.id.text)
                    ?.apply {
                        text = it
                        // `ConstraintSet` refers to views by id, so each label needs its own
                        // generated id before the constraints are built.
                        id = generateViewId()
                        layoutParams =
                            ConstraintLayout.LayoutParams(
                                resources.getDimensionPixelSize(R.dimen.slider_ticker_text_width),
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        setOnClickListener {
                            // Setting the value in code does not fire the touch listener, so the
                            // tap moves the slider here and reports the stop itself.
                            slider.value = index.toFloat()
                            changeTickValue(index)
                        }
                    }
            textView?.let {
                constraintLayout.addView(it)
                listTextView.add(it)
            }
        }
    }

    private fun setColorThumb(color: Int) {
        slider.thumbTintList = ColorStateList.valueOf(color)
        slider.haloTintList = ColorStateList.valueOf(color)
    }

    private fun setColorTick(color: Int) {
        slider.tickTintList = ColorStateList.valueOf(color)
        slider.tickActiveTintList = ColorStateList.valueOf(color)
        slider.tickInactiveTintList = ColorStateList.valueOf(color)
    }

    private fun setColorTrack(color: Int) {
        slider.trackTintList = ColorStateList.valueOf(color)
        slider.trackActiveTintList = ColorStateList.valueOf(color)
        slider.trackInactiveTintList = ColorStateList.valueOf(color)
    }

    private fun setMaxTick(maxTick: Float) {
        slider.valueTo = maxTick
    }

    private fun setTickInitial(tickValue: Int) {
        // Skipped while there are no items, so the slider is left untouched when there are no
        // labels to match.
        if (listTickItems.isNotEmpty()) slider.value = tickValue.toFloat()
    }

    /**
     * Ticks, track, thumb and halo all receive the one color, with the active and inactive parts
     * tinted the same.
     */
    fun setColors(color: Int) {
        setColorTick(color)
        setColorTrack(color)
        setColorThumb(color)
    }

    companion object {
        private const val VALUE_STEP_SIZE: Float = 1F
        private const val VALUE_INITIAL_TICK: Int = 0
    }
}
