package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * Turns a loaded image into a [PaletteBitmap]: its palette colours, each passed through the
 * approximator (a colour too light gives [fallbackColor]), read once per [url] and kept in [cache].
 * An image without colours gets the fallback colour alone.
 */
class PaletteBitmapTranscoder(
    context: Context,
    private val approximator: ColorApproximator,
    private val fallbackColor: Int,
    private val cache: ColorCache,
    private val url: String?
) {

    fun transcode(bitmap: Bitmap): PaletteBitmap {
        val colors = cache.get(url)
            ?: (PaletteColors.extractColors(bitmap, approximator, fallbackColor)?.map { it.toInt() } ?: listOf(fallbackColor))
                .also { cache.put(url, it) }
        return PaletteBitmap(bitmap, colors)
    }
}
