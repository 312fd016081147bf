package unnamed

import android.view.View
import java.util.WeakHashMap

/** The banner frames on screen (kept weakly, gone with their views). AdManager is this registry. */
object BannerViewRegistry {
    private val views = WeakHashMap<View, Boolean>()

    fun add(view: View) {
        views[view] = true
    }

    fun isRegistered(view: View) = views.containsKey(view)
}
