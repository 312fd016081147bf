package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.fennenex.cifraclubads.core.banner.BannerSize

/**
 * A list-footer banner of the MoPub unit [adUnitId] shown in [frame]. No MoPub SDK is served here,
 * so a load answers "no ad": the frame stays empty and hidden.
 */
class BannerAd(private val activity: Activity?, private val frame: ViewGroup, val adUnitId: String) {

    var size: BannerSize = BannerSize.BANNER_320_50

    fun load() {
        frame.removeAllViews()
        frame.visibility = View.GONE
    }

    fun destroy() {
        frame.removeAllViews()
    }
}
