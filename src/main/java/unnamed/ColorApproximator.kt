package unnamed

import android.graphics.Color

/** Keeps header colours readable under white text: a colour too light for it gives the fallback. */
class ColorApproximator private constructor() {

    fun approximate(color: Int, fallback: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return if (hsv[2] > MAX_VALUE && hsv[1] < MIN_SATURATION) fallback else color
    }

    companion object {
        private const val MAX_VALUE = 0.85f
        private const val MIN_SATURATION = 0.2f
        private val instance = ColorApproximator()

        fun getColorApproximator() = instance
    }
}
