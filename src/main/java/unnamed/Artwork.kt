package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/**
 * The picture of a playing item: its album's cover (square) or its artist's logo (round), with the
 * colour the API gives it.
 */
class Artwork(val url: String?, private val shape: Shape, val dominantColor: Int?) {

    enum class Shape { SQUARE, CIRCULAR }

    /** Side in pixels of the places that show it. */
    enum class Size(val pixels: Int) { MINI_PLAYER(144) }

    fun getShape(): Shape = shape

    fun getSize(size: Size): Int = size.pixels

    fun request(context: Context) = Request(context)

    inner class Request(private val context: Context) {
        private var view: ImageView? = null
        private var size = Target.SIZE_ORIGINAL

        fun target(view: ImageView?) = apply { this.view = view }

        fun fit() = this

        fun resize(size: Int) = apply { this.size = size }

        /** Loads it into the target, telling [listener] the bitmap. */
        fun load(listener: ImageLoader.Listener) {
            val view = view ?: return
            Glide.with(context).asBitmap().load(url).override(size).fitCenter()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                        listener.onLoadFailed()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        listener.onImageLoaded(resource, ImageLoader.LoadedFrom.NETWORK)
                        return false
                    }
                }).into(view)
        }
    }

    companion object {
        @JvmStatic
        fun from(item: SortableItem): Artwork {
            val song = item as? SongPlayable
            val cover = song?.album?.picture
            return if (cover?.url != null) {
                Artwork(cover.url, Shape.SQUARE, colorOf(cover.dominantColor))
            } else {
                Artwork(song?.artistDetails?.logoFileUri ?: song?.artistDetails?.logoUrl, Shape.CIRCULAR, null)
            }
        }

        private fun colorOf(color: String?): Int? = try {
            color?.let { android.graphics.Color.parseColor(if (it.startsWith("#")) it else "#$it") }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
