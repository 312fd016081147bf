package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that tells a failed load with its model ([M], e.g. the URL); the target
 * still gets its error image and the loaded resource as usual.
 */
abstract class ImageLoadListener<M, R> : RequestListener<R> {

    open fun onLoadFailed(e: Exception?, model: M?) {}

    @Suppress("UNCHECKED_CAST")
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        onLoadFailed(e, model as M?)
        return false
    }

    override fun onResourceReady(resource: R & Any, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
}
