package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.security.MessageDigest

/**
 * Loads the app's images through Glide. `with`/`from` give a loader for a screen; `load`, `into`
 * and `target` start a request that is configured in any order and runs at `start`, or, when it
 * has a view and no `start` follows, right after the calls that configure it.
 */
class ImageLoader private constructor(private val requests: RequestManager) {

    /** Where a loaded image came from. */
    enum class LoadedFrom { MEMORY, DISK, NETWORK }

    /** Intent extras that pass an image along to the next screen. */
    enum class Extra { URL, CUSTOM_SIZE, ALBUM_IDS }

    interface Listener {
        fun onImageLoaded(bitmap: Bitmap?, source: LoadedFrom) {}

        fun onLoadFailed() {}
    }

    fun load(model: Any?): Request = Request().load(model)

    fun into(view: ImageView): Request = Request().into(view)

    fun target(view: ImageView): Request = Request().into(view)

    fun download(model: Any?): RequestBuilder<File> = requests.download(model)

    inner class Request {
        private var model: Any? = null
        private var view: ImageView? = null
        private var placeholder: Int = 0
        private var placeholderDrawable: Drawable? = null
        private val transformations = ArrayList<Transformation<Bitmap>>()
        private var diskCacheStrategy: DiskCacheStrategy? = null
        private var animate = true
        private var listener: Listener? = null
        private var requestListener: RequestListener<Drawable>? = null
        private var started = false
        private var error: Int = 0

        fun load(model: Any?): Request = apply { this.model = model }

        fun into(view: ImageView): Request = apply {
            this.view = view
            Handler(Looper.getMainLooper()).post { if (!started) start() }
        }

        fun target(view: ImageView): Request = into(view)

        /** Loads into a target of its own, right away. */
        fun into(target: Target<Drawable>): Target<Drawable> {
            started = true
            return options(requests.load(model)).into(target)
        }

        fun placeholder(resource: Int): Request = apply { placeholder = resource }

        fun placeholder(drawable: Drawable?): Request = apply { placeholderDrawable = drawable }

        fun centerCrop(): Request = apply { transformations.add(CenterCrop()) }

        fun fit(): Request = apply { transformations.add(FitCenter()) }

        fun cornerRadius(radius: Int): Request = apply { transformations.add(RoundedCorners(radius)) }

        fun roundedCorners(radius: Int): Request = cornerRadius(radius)

        /** The image shown when loading fails. */
        fun error(resource: Int): Request = apply { error = resource }

        fun blur(radius: Int): Request = apply { transformations.add(Blur(radius)) }

        fun diskCacheStrategy(strategy: DiskCacheStrategy): Request = apply { diskCacheStrategy = strategy }

        fun dontAnimate(): Request = apply { animate = false }

        /** The app's defaults: the image fills the view, cropped. */
        fun applyDefaultOptions(): Request = centerCrop()

        fun applyDisplayOptions(): Request = this

        fun prepare(): Request = this

        fun listener(listener: Listener?): Request = apply { this.listener = listener }

        fun listener(listener: RequestListener<Drawable>?): Request = apply { requestListener = listener }

        fun start(listener: Listener?) {
            this.listener = listener
            start()
        }

        fun start() {
            started = true
            val target = view
            val callback = listener
            if (callback == null) {
                target?.let { options(requests.load(model)).listener(requestListener).into(it) }
                return
            }
            val request = options(requests.asBitmap().load(model)).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    callback.onLoadFailed()
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    callback.onImageLoaded(resource, loadedFrom(dataSource))
                    return false
                }
            })
            if (target != null) request.into(target) else request.submit()
        }

        private fun <T> options(builder: RequestBuilder<T>): RequestBuilder<T> {
            var request = builder
            if (placeholder != 0) request = request.placeholder(placeholder)
            if (error != 0) request = request.error(error)
            placeholderDrawable?.let { request = request.placeholder(it) }
            diskCacheStrategy?.let { request = request.diskCacheStrategy(it) }
            if (!animate) request = request.dontAnimate()
            if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
            return request
        }
    }

    /** Blurs by scaling the image down by [radius] and back up with filtering. */
    private class Blur(private val radius: Int) : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val factor = maxOf(1, radius)
            val small = Bitmap.createScaledBitmap(toTransform, maxOf(1, toTransform.width / factor), maxOf(1, toTransform.height / factor), true)
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("blur$radius".toByteArray())
        }

        override fun equals(other: Any?) = other is Blur && other.radius == radius

        override fun hashCode() = radius
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): ImageLoader = ImageLoader(Glide.with(context!!))

        @JvmStatic
        fun with(activity: Activity): ImageLoader = ImageLoader(Glide.with(activity))

        @JvmStatic
        fun with(fragment: Fragment): ImageLoader = ImageLoader(Glide.with(fragment))

        @JvmStatic
        fun with(view: View): ImageLoader = ImageLoader(Glide.with(view))

        @JvmStatic
        fun from(activity: Activity): ImageLoader = with(activity)

        @JvmStatic
        fun from(fragment: Fragment): ImageLoader = with(fragment)

        @JvmStatic
        fun from(context: Context?): ImageLoader = with(context)

        /** A local file or content path as a model Glide loads from the device. */
        @JvmStatic
        fun toLocalUri(path: String?): LocalUri? = path?.let { LocalUri(if (it.contains("://")) Uri.parse(it) else Uri.fromFile(File(it))) }

        private fun loadedFrom(dataSource: DataSource): LoadedFrom = when (dataSource) {
            DataSource.MEMORY_CACHE -> LoadedFrom.MEMORY
            DataSource.REMOTE -> LoadedFrom.NETWORK
            else -> LoadedFrom.DISK
        }
    }
}
