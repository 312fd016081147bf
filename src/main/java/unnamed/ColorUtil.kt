package unnamed

import android.graphics.Color

/** A picture's colour made fit for the app's bars: light colours are darkened so they show on white. */
object ColorUtil {
    fun adjust(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        if (hsv[2] > 0.8f) hsv[2] = 0.8f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
