package unnamed

import androidx.palette.graphics.Palette

/** The colour of a picture to tint with: its vibrant colour, else its dominant one; null when it has none. */
object PaletteUtil {
    fun getColor(palette: Palette): Int? = palette.vibrantSwatch?.rgb ?: palette.dominantSwatch?.rgb
}
