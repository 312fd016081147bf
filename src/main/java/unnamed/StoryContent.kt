package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A story card to share: its texts, its picture (round for an artist, square for a cover), whether the app's
 * sticker shows, and the background colour ("#RRGGBB", or null for the default).
 */
class StoryContent(
    val title: String,
    val subtitle: String?,
    val additionalInfo: String?,
    private val imageUrl: String?,
    val isOval: Boolean,
    val showSticker: Boolean,
    val color: String?
) {
    var image: Bitmap? = null
        private set

    /** Loads the picture, then calls [onReady] on the main thread (also when there is none or it fails). */
    fun prepare(context: Context, onReady: () -> Unit) {
        if (imageUrl == null) {
            onReady()
            return
        }
        Glide.with(context).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                image = resource
                onReady()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = onReady()

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
