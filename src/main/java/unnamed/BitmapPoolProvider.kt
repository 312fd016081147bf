package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.fennenex.palcomp3.AppClass

/** The app's Glide bitmap pool. */
object BitmapPoolProvider {
    fun get(): BitmapPool = Glide.get(AppClass.appContext!!).bitmapPool
}
