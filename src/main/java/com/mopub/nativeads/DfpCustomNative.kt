/*
 * Loads a Google Ad Manager banner through a PublisherAdView and hands it to MoPub as a native ad.
 * loadNativeAd checks the server's ad unit and the size in the local extras, and reports a
 * configuration error if either is missing. Otherwise it creates a DfpCustomNativeAd, which starts
 * the request. Results come back through the AdListener: a load reports success and an impression,
 * a failure reports no fill, and opening the ad reports a click.
 */
package com.mopub.nativeads

import android.content.Context
import android.content.res.Resources
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView

class DfpCustomNative : CustomEventNative() {

  public override fun loadNativeAd(
    context: Context,
    customEventNativeListener: CustomEventNative.CustomEventNativeListener,
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>
  ) {

    val adUnitKey = serverExtras["ad_unit"]
    if (adUnitKey.isNullOrEmpty()) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR)
      return
    }

    val adSize = createAdSize(localExtras)
    if (adSize == null) {
      customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR)
      return
    }

    DfpCustomNativeAd(customEventNativeListener)
        .loadAd(context, adUnitKey, adSize, localExtras)
  }

  /**
   * Width and height arrive in pixels and must both be Int, and a missing one returns null.
   * Dividing by the system screen density gives dp, truncated: 1080 by 540 at density 3.0 gives
   * 360 by 180, and 1080 at density 2.625 gives 411.
   */
  fun createAdSize(localExtras: Map<String, Any>): AdSize? {

    val width = localExtras["nativeAdWidth"] as Int?
    val height = localExtras["nativeAdHeight"] as Int?

    if (width == null || height == null) {
      return null
    }

    val displayMetrics = Resources.getSystem().displayMetrics
    val density = displayMetrics.density

    return AdSize((width / density).toInt(), (height / density).toInt())
  }

  class DfpCustomNativeAd(private var listener: CustomEventNativeListener?) : BaseNativeAd() {

    var publisherAdView: PublisherAdView? = null
      private set

    override fun prepare(view: View) {
      // no-op
    }

    override fun clear(view: View) {
      // stop delivering callbacks
      listener = null
    }

    override fun destroy() {
      publisherAdView?.destroy()
    }

    fun loadAd(context: Context, adUnitKey: String, adSize: AdSize, localExtras: Map<String, Any>) {

      publisherAdView = PublisherAdView(context).apply {

        adUnitId = adUnitKey
        setAdSizes(adSize)

        adListener = object : AdListener() {
          override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Every load failure is reported as NETWORK_NO_FILL, whatever the LoadAdError holds.
            listener?.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
          }

          override fun onAdLoaded() {
            // The listener is told first, then notifyAdImpressed() runs. After clear() only notifyAdImpressed() runs.
            listener?.onNativeAdLoaded(this@DfpCustomNativeAd)
            this@DfpCustomNativeAd.notifyAdImpressed()
          }

          override fun onAdOpened() {
            // Opening the ad counts as the click, so no click handling is needed in prepare().
            this@DfpCustomNativeAd.notifyAdClicked()
          }
        }
      }

      val builder = PublisherAdRequest.Builder()

      // Test device mode only
      val testDevices = localExtras["testDevices"]
      // Only a String value adds a test device; a value of any other type is ignored.
      if (testDevices is String) builder.addTestDevice(testDevices)

      publisherAdView?.loadAd(builder.build())
    }
  }
}
