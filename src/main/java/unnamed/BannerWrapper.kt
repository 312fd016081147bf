package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The ad banner (MREC) of a list: the list's ad units and the keywords its requests carry. A banner row joins the
 * list only once an ad loads; the ad SDK stand-ins here answer "no ad", so the list shows its rows alone.
 */
class BannerWrapper {
    private var adUnitIds: List<String> = emptyList()
    private var genre: String? = null
    private var keywords: String? = null
    private var bannerEnabled = true
    private var list: ListView? = null

    fun initialize(context: Context, attrs: AttributeSet?, list: ListView, mrecAdUnitId: String, dtbAdUnit: String, adManagerAdUnitId: String) {
        adUnitIds = listOf(mrecAdUnitId, dtbAdUnit, adManagerAdUnitId)
    }

    fun setKeywords(genre: String?, keywords: String?) {
        this.genre = genre
        this.keywords = keywords
    }

    fun setBannerEnabled(enabled: Boolean) {
        bannerEnabled = enabled
    }

    fun enableAds() {
        bannerEnabled = true
    }

    fun attachToList(list: ListView) {
        this.list = list
    }

    fun release() {
        list = null
    }
}
