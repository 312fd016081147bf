package login

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.fennenex.loginccid.R

/** Backgrounds of the account screens: rounded gradients, and input fields whose border follows their state. */
object BackgroundFactory {
    fun createGradient(startColor: Int, endColor: Int, cornerRadius: Float): Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor)).apply {
            this.cornerRadius = cornerRadius
        }

    /** A field background with a border in the default, focused or invalid colour, chosen by state. */
    fun createInputBackground(
        backgroundColor: Int, defaultColor: Int, focusedColor: Int, errorColor: Int,
        stroke: Int, cornerRadius: Float
    ): Drawable {
        fun shape(borderColor: Int) = GradientDrawable().apply {
            setColor(backgroundColor)
            setStroke(stroke, borderColor)
            this.cornerRadius = cornerRadius
        }
        return KeyedStateListDrawable().apply {
            addState(intArrayOf(R.attr.stateInvalid), shape(errorColor))
            addState(intArrayOf(R.attr.stateFocused), shape(focusedColor))
            addState(intArrayOf(R.attr.stateDefault), shape(defaultColor))
        }
    }
}
