package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.Resource as GlideResource

/**
 * Turns a decoded bitmap into a [PaletteBitmap]: the bitmap with its palette's colours, most used
 * first, or [defaultColor] alone when the picture gives none. [approximator], when given, moves each
 * colour to the nearest one it allows.
 */
class PaletteBitmapTranscoder(
    context: Context,
    private val bitmapPool: BitmapPool,
    private val defaultColor: Int,
    private val approximator: ColorApproximator?,
    private val maxColors: Int?
) : com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Bitmap, PaletteBitmap> {

    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): GlideResource<PaletteBitmap> {
        val bitmap = toTranscode.get()
        val swatches = Palette.from(bitmap).maximumColorCount(maxColors ?: 16).generate().swatches.sortedByDescending { it.population }
        val colors = swatches.map { approximator?.approximate(it.rgb, defaultColor) ?: it.rgb }.ifEmpty { listOf(defaultColor) }
        val palette = PaletteBitmap(bitmap, colors)
        return object : GlideResource<PaletteBitmap> {
            override fun getResourceClass() = PaletteBitmap::class.java
            override fun get() = palette
            override fun getSize() = toTranscode.size
            override fun recycle() = toTranscode.recycle()
        }
    }
}
