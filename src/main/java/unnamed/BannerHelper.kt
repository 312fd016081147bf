package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Pauses and resumes the ad banners (web views) inside a screen's view tree with the screen. */
object BannerHelper {

    @JvmStatic
    fun pause(root: View?) = forEachBanner(root) { it.onPause() }

    @JvmStatic
    fun resume(root: View?) = forEachBanner(root) { it.onResume() }

    private fun forEachBanner(view: View?, action: (WebView) -> Unit) {
        when (view) {
            is WebView -> action(view)
            is ViewGroup -> for (i in 0 until view.childCount) forEachBanner(view.getChildAt(i), action)
        }
    }
}
