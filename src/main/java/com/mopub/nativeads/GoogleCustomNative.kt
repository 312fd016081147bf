/*
 * Loads a Google Mobile Ads banner through an AdView and reports it to MoPub as a native ad.
 * loadNativeAd fails with a configuration error when the server extras lack an ad unit or the
 * local extras lack a size. Otherwise a new GoogleCustomNativeAd builds the AdView and starts the
 * request. The AdListener turns a load into success plus an impression, any failure into no fill,
 * and an open into a click.
 */
package com.mopub.nativeads

import android.content.Context
import android.content.res.Resources
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class GoogleCustomNative : CustomEventNative() {

  public override fun loadNativeAd(
    context: Context,
    customEventNativeListener: CustomEventNativeListener,
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>) {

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

    GoogleCustomNativeAd(customEventNativeListener)
        .loadAd(context, adUnitKey, adSize, localExtras)
  }

  /**
   * Both values are Int pixels, and either one missing returns null. Each is divided by the system
   * density and truncated, so 720 by 1280 at density 2.0 gives 360 by 640.
   */
  fun createAdSize(localExtras: Map<String, Any>): AdSize? {

    val width = localExtras["nativeAdWidth"] as Int?
    val height = localExtras["nativeAdHeight"] as Int?

    if (width == null || height == null) return null

    val displayMetrics = Resources.getSystem().displayMetrics
    val density = displayMetrics.density

    return AdSize((width / density).toInt(), (height / density).toInt())
  }

  class GoogleCustomNativeAd(
    private var listener: CustomEventNativeListener?
  ) : BaseNativeAd() {

    var adView: AdView? = null
      private set

    override fun prepare(view: View) {}

    override fun clear(view: View) {
      // stop delivering callbacks
      listener = null
    }

    override fun destroy() {
      adView?.destroy()
    }

    fun loadAd(context: Context, adUnitKey: String, adSize: AdSize, localExtras: Map<String, Any>) {

      adView = AdView(context).apply {

        adUnitId = adUnitKey
        setAdSize(adSize)

        adListener = object : AdListener() {

          override fun onAdLoaded() {
            listener?.onNativeAdLoaded(this@GoogleCustomNativeAd)
            // The impression is reported as soon as the ad loads, before any display. After
            // clear() the listener is null, but this line still runs.
            this@GoogleCustomNativeAd.notifyAdImpressed()
          }

          override fun onAdFailedToLoad(errorCode: LoadAdError) {
            // Any load failure maps to NETWORK_NO_FILL, whatever the error says.
            listener?.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL)
          }

          override fun onAdOpened() {
            this@GoogleCustomNativeAd.notifyAdClicked()
          }
        }
      }

      val builder = AdRequest.Builder().apply {
        // when in testDevice mode
        val testDevices = localExtras["testDevices"]
        // Only a String value adds a test device; other types are skipped.
        if (testDevices is String) {
          addTestDevice(testDevices)
        }
      }

      adView?.loadAd(builder.build())
    }
  }
}
