package unnamed

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

/** The colours of a picture, most used first, each passed through [approximator]; [defaultColor] when none is found. */
object BitmapColors {
    fun extract(bitmap: Bitmap, approximator: (Int) -> Int, defaultColor: Int): List<Int> {
        val swatches = Palette.from(bitmap).generate().swatches.sortedByDescending { it.population }
        return if (swatches.isEmpty()) listOf(defaultColor) else swatches.map { approximator(it.rgb) }
    }
}
