/*
 * MoPub custom banner that loads a Google Ad Manager PublisherAdView and reports the result back
 * to MoPub. loadBanner reads the ad unit id and native ad type from the server extras and fails at
 * once with a configuration error if either is missing or the context is null. Otherwise it builds
 * the view, picks a size and starts the load. BannerAdListener forwards load, failure and open
 * events to the stored MoPub listener. onInvalidate detaches and destroys the view, so a load
 * callback arriving afterwards finds adView null and reports nothing.
 */
package com.mopub.mobileads

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.mopub.common.util.Views

class AdXNativeAdBanner: CustomEventBanner() {

    companion object

    private var adView: PublisherAdView? = null
    private var bannerListener: CustomEventBanner.CustomEventBannerListener? = null

    override fun loadBanner(context: Context?, customEventBannerListener: CustomEventBanner.CustomEventBannerListener?, localExtras: MutableMap<String, Any>?, serverExtras: MutableMap<String, String>?) {

        Log.d("MoPub", "Loading AdXNativeAdBanner")

        val adUnitId = NativeAdBannerFormatUtil.getAdUnitId(serverExtras)
        val nativeAdType: NativeAdBannerFormatUtil.NativeAdType? = NativeAdBannerFormatUtil.getNativeAdType(serverExtras)

        // The listener is stored before validation so the configuration failure below can be
        // reported through it.
        bannerListener = customEventBannerListener

        if (context == null || adUnitId == null || nativeAdType == null) {
            bannerListener?.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        adView = PublisherAdView(context)
        adView?.adUnitId = adUnitId
        adView?.adListener = BannerAdListener()

        // RECTANGLE maps to AdSize.BANNER and every other type maps to MEDIUM_RECTANGLE.
        val friendlySize = when (nativeAdType) {
            NativeAdBannerFormatUtil.NativeAdType.RECTANGLE -> AdSize.BANNER
            else -> AdSize.MEDIUM_RECTANGLE
        }

        adView?.setAdSizes(friendlySize)

        adView?.loadAd(PublisherAdRequest.Builder().addTestDevice("B6760B513DF9980C5192BF8B0E76AD6D").build())
    }

    override fun onInvalidate() {
        Log.d("MoPub", "AdXNativeAdBanner onInvalidate()")

        // The view is detached from its parent before it is destroyed.
        Views.removeFromParent(adView)
        adView?.destroy()
        adView = null
    }

    inner class BannerAdListener: AdListener() {
        override fun onAdClosed() {
            Log.w("MoPub", "AdXNativeAdBanner onAdClosed")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            Log.d("MoPub", "AdXNativeAdBanner onAdFailedToLoad (errorCode=$errorCode)")
            // Every Google error code is reported as NETWORK_NO_FILL. The numeric code is only
            // logged.
            bannerListener?.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL)
        }

        override fun onAdLeftApplication() {
            Log.w("MoPub", "AdXNativeAdBanner onAdLeftApplication")
        }

        override fun onAdLoaded() {
            Log.w("MoPub", "AdXNativeAdBanner onAdLoaded")
            val adView = this@AdXNativeAdBanner.adView ?: return
            bannerListener?.onBannerLoaded(adView)
        }

        override fun onAdOpened() {
            Log.d("MoPub", "AdXNativeAdBanner onAdOpened")
            // Opening the ad is reported to MoPub as a click.
            bannerListener?.onBannerClicked()
        }
    }
}
