package unnamed

import android.graphics.Color

/** Rounds colours to a coarser palette (each channel to a step of 16), so near colours of a picture become one. */
object ColorApproximation {
    fun getColorApproximator(): (Int) -> Int = { color ->
        Color.argb(Color.alpha(color), step(Color.red(color)), step(Color.green(color)), step(Color.blue(color)))
    }

    private fun step(channel: Int) = (channel / 16) * 16
}
