package com.fennenex.cifraclubads.core.banner

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import javax.inject.Inject

/**
 * Loads one banner ad through the ad network SDK: [load] says which one, [requestAd] asks for it
 * and hands the ad view to the [BannerLoadListener]; how it went goes to the [BannerAdListener].
 */
class Banner @Inject constructor() {

    enum class Size {
        AD_300X250,
        AD_320X50,
        AD_ANCHORED_ADAPTIVE,
        AD_INLINE_ADAPTIVE_SMALL,
        AD_INLINE_ADAPTIVE_LARGE
    }

    private var listener: BannerAdListener? = null
    private var size = Size.AD_320X50
    private var adUnit: String? = null
    private var amazonAdUnit: String? = null
    private var adView: AdView? = null
    private var request: AdManagerAdRequest? = null

    fun setListener(listener: BannerAdListener) {
        this.listener = listener
    }

    fun load(size: Size, adUnit: String, amazonAdUnit: String?) {
        this.size = size
        this.adUnit = adUnit
        this.amazonAdUnit = amazonAdUnit
    }

    fun requestAd(activity: Activity, keywords: Map<String, String>, loadListener: BannerLoadListener) {
        adView?.destroy()
        val builder = AdManagerAdRequest.Builder()
        keywords.forEach { (key, value) -> builder.addCustomTargeting(key, value) }
        val request = builder.build()
        val view = AdView(activity)
        view.setAdUnitId(adUnit)
        view.setAdSize(adSize(activity))
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                loadListener.onReceivedBanner(view)
                listener?.onAdLoadSuccess()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener?.onAdLoadError(error.message)
            }

            override fun onAdClicked() {
                listener?.onAdClicked()
            }
        })
        adView = view
        this.request = request
        view.loadAd(request)
    }

    /** Width (first) and height (second) in pixels of the slot for the loaded size. */
    fun measure(activity: Activity): Pair<Int, Int> {
        val adSize = adSize(activity)
        return when (size) {
            Size.AD_ANCHORED_ADAPTIVE -> Pair(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            Size.AD_INLINE_ADAPTIVE_SMALL, Size.AD_INLINE_ADAPTIVE_LARGE -> Pair(FrameLayout.LayoutParams.MATCH_PARENT, adSize.getHeightInPixels(activity))
            else -> Pair(adSize.getWidthInPixels(activity), adSize.getHeightInPixels(activity))
        }
    }

    /** Asks again for the last ad, after the connection came back. */
    fun reconnect() {
        val view = adView ?: return
        request?.let { view.loadAd(it) }
    }

    fun setVisible(visible: Boolean) {
        if (visible) adView?.resume() else adView?.pause()
    }

    fun destroy() {
        adView?.destroy()
        adView = null
    }

    private fun adSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return when (size) {
            Size.AD_300X250 -> AdSize.MEDIUM_RECTANGLE
            Size.AD_320X50 -> AdSize.BANNER
            Size.AD_ANCHORED_ADAPTIVE -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
            Size.AD_INLINE_ADAPTIVE_SMALL -> AdSize.getInlineAdaptiveBannerAdSize(widthDp, 50)
            Size.AD_INLINE_ADAPTIVE_LARGE -> AdSize.getInlineAdaptiveBannerAdSize(widthDp, 250)
        }
    }
}
