package unnamed

import android.graphics.Bitmap
import androidx.palette.graphics.Palette

/**
 * The main colours of a picture, most used first, each moved to the nearest colour the
 * [ColorApproximator] allows; null when the picture has none.
 */
object PaletteColors {
    fun extractColors(bitmap: Bitmap, approximator: ColorApproximator, fallback: Int): List<Long>? {
        val swatches = Palette.from(bitmap).generate().swatches.sortedByDescending { it.population }
        if (swatches.isEmpty()) return null
        return swatches.map { approximator.approximate(it.rgb, fallback).toLong() }
    }
}
