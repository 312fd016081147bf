package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target on an image view that hands the loaded resource to [setResource]; the view shows
 * the placeholder while loading and the error image when the load fails.
 */
abstract class ImageTarget<Z : Any>(view: ImageView) : CustomViewTarget<ImageView, Z>(view) {

    abstract fun setResource(resource: Z?)

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        setResource(resource)
    }

    override fun onResourceLoading(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
