/*
 * Shows one image loaded from a URI so that it fills the frame. Each call to addImage replaces
 * whatever was shown before, and the load callbacks it receives do nothing.
 */
package tv.teads.sdk.android.infeed.template

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import tv.teads.sdk.android.infeed.imageManager.ImageLoader

class MediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImageLoader.Listener {

    fun addImage(uri: Uri) {
        // Children are cleared first, so repeated calls leave only the newest image in the frame.
        removeAllViews()
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val builder = ImageLoader.Builder(context)
        // The view registers itself as listener, but both callbacks below ignore the result, so a
        // failed load just leaves an empty ImageView.
        builder.listener(this)
        builder.build()
                .load(uri)
                .into(imageView)
        addView(imageView)
    }

    override fun onImageLoadFailed(uri: Uri, exception: Exception) {
        // Nothing to do
    }

    override fun onImageLoadSuccess(uri: Uri, exception: Exception) {
        // Nothing to do
    }

}
