/*
 * Shows a Google Mobile Ads unified native ad inside the MoPub banner slot. load checks the
 * "adUnitID" and "nativeAdType" extras and builds an AdLoader with AdChoices at top right and
 * muted video. When an ad is delivered, it inflates either a rectangle or a square layout and then
 * reports the load. Failures and opens come through the inner AdEventListener, which turns them
 * into a no-fill load failure and a click. getAdView returns the inflated view, and onInvalidate
 * detaches and destroys it.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.common.LifecycleListener
import com.mopub.common.util.Views
import com.fennenex.palcomp3.R

import unnamed.PackageUtils

open class AdMobNativeAdBanner : BaseAd() {
    companion object

    /**
     * Also returned as the network ID, which is empty until load reads the extras.
     */
    private var adUnitId: String? = null
    private var adView: UnifiedNativeAdView? = null
    /**
     * Chooses the layout in inflateAdView. It is read from the extras before the loader is built.
     */
    private var nativeAdType: String? = null

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun load(ctx: Context, adData: AdData) {
        Log.d("MoPub", "Loading AdMobNativeAdBanner")
        // Both keys must be present; if either is missing, no request is made.
        if (!hasAdRequiredExtras(adData.getExtras())) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        adUnitId = adData.getExtras()["adUnitID"]
        nativeAdType = adData.getExtras()["nativeAdType"]
        AdLoader.Builder(ctx, adUnitId)
            .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                    // The !! holds because hasAdRequiredExtras confirmed the key and the map's
                    // values are non-null.
                    adView = inflateAdView(ctx, ad, nativeAdType!!)
                    mLoadListener.onAdLoaded()
                }
            }).withAdListener(AdEventListener())
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build()
            ).build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun hasAdRequiredExtras(extras: Map<String, String>): Boolean {
        return extras.containsKey("adUnitID") && extras.containsKey("nativeAdType")
    }

    /**
     * Fills the square layout. An empty headline or body hides that view, and the sponsor line
     * falls back to a fixed string. The icon and cover image appear only when a drawable is
     * available, and the cover uses the first image in the list.
     */
    private fun inflateSquareAdView(ctx: Context, unifiedNativeAd: UnifiedNativeAd): UnifiedNativeAdView {
        val adView = PackageUtils.getLayoutInflater(ctx).inflate(R.layout.native_ad_admob_square, null) as UnifiedNativeAdView

        // Get the native ad visible fields
        val headlineView = adView.findViewById<TextView>(R.id.nativeAdTitle)
        val bodyView = adView.findViewById<TextView>(R.id.nativeAdDescription)
        val advertiserView = adView.findViewById<TextView>(R.id.sponsor)
        val callToActionView = adView.findViewById<Button>(R.id.nativeAdButton)
        val iconView = adView.findViewById<ImageView>(R.id.nativeAdIcon)
        val coverImageView = adView.findViewById<ImageView>(R.id.nativeAdCoverImg)

        // Register the headline view
        adView.headlineView = headlineView

        if (!unifiedNativeAd.headline.isNullOrEmpty()) {
            headlineView.text = unifiedNativeAd.headline
        } else {
            headlineView.visibility = View.GONE
        }

        adView.bodyView = bodyView
        if (!unifiedNativeAd.body.isNullOrEmpty()) {
            bodyView.text = unifiedNativeAd.body
        } else {
            bodyView.visibility = View.GONE
        }

        // The advertiser asset is registered on the sponsor view
        adView.advertiserView = advertiserView
        if (!unifiedNativeAd.advertiser.isNullOrEmpty()) {
            // The advertiser name is formatted into the sponsor string resource.
            advertiserView.text = ctx.resources.getString(R.string.native_ad_sponsor, unifiedNativeAd.advertiser)
        } else {
            advertiserView.text = ctx.resources.getString(R.string.native_ad_empty_sponsor)
        }


        adView.callToActionView = callToActionView
        callToActionView.text = unifiedNativeAd.callToAction
        // Shown whether or not the ad has call-to-action text.
        callToActionView.visibility = View.VISIBLE

        adView.iconView = iconView
        // With no icon, or an icon without a drawable, the icon view keeps the visibility set in
        // the layout.
        unifiedNativeAd.icon?.let {
            it.drawable?.let{
                iconView.setImageDrawable(it)
                iconView.visibility = View.VISIBLE
            }
        }

        // Set other ad assets.
        adView.imageView = coverImageView
        // Only the first image is used. An empty list or a missing drawable leaves the cover view
        // untouched.
        unifiedNativeAd.images?.let {
            it.firstOrNull()
                ?.let { image ->
                    return@let image.drawable
                }
                ?.let { drawable ->
                    coverImageView.setImageDrawable(drawable)
                    coverImageView.visibility = View.VISIBLE
                }
        }
        adView.setBackgroundColor(PackageUtils.getColor(ctx, R.color.native_ad_background))
        // Called after every asset view is registered, so the native ad is bound to the finished
        // view.
        adView.setNativeAd(unifiedNativeAd)
        return adView
    }

    /**
     * Fills the rectangle layout. Unlike the square one, it sets headline and body even when they
     * are empty, and it has no cover image and no background color.
     */
    private fun inflateRectangleAdView(ctx: Context, unifiedNativeAd: UnifiedNativeAd): UnifiedNativeAdView {
        val adView = PackageUtils.getLayoutInflater(ctx).inflate(R.layout.native_ad_admob_rectangle, null) as UnifiedNativeAdView

        // Get the native ad visible fields
        val headlineView = adView.findViewById<TextView>(R.id.native_ad_title)
        val bodyView = adView.findViewById<TextView>(R.id.native_ad_label)
        val advertiserView = adView.findViewById<TextView>(R.id.sponsor)
        val callToActionView =  adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val iconView = adView.findViewById<ImageView>(R.id.native_ad_icon_image)

        // Register the headline view
        adView.headlineView = headlineView
        headlineView.text = unifiedNativeAd.headline

        adView.bodyView = bodyView
        bodyView.text = unifiedNativeAd.body

        adView.advertiserView = advertiserView
        if (!unifiedNativeAd.advertiser.isNullOrEmpty()) {
            advertiserView.text = ctx.resources.getString(R.string.native_ad_sponsor, unifiedNativeAd.advertiser)
        } else {
            advertiserView.text = ctx.resources.getString(R.string.native_ad_empty_sponsor)
        }

        adView.callToActionView = callToActionView
        callToActionView.text = unifiedNativeAd.callToAction
        callToActionView.visibility = View.VISIBLE

        adView.iconView = iconView
        unifiedNativeAd.icon?.let{
            it.drawable?.let{
                iconView.setImageDrawable(it)
                iconView.visibility = View.VISIBLE
            }
        }

        adView.setNativeAd(unifiedNativeAd)

        return adView
    }

    private fun inflateAdView(ctx: Context, ad: UnifiedNativeAd, nativeAdType: String): UnifiedNativeAdView {
        // Matching is exact and case-sensitive. "RECTANGLE" picks the rectangle layout, while
        // "rectangle", "SQUARE" or any other value gets the square one.
        return when (nativeAdType) {
            "RECTANGLE" -> inflateRectangleAdView(ctx, ad)
            else -> inflateSquareAdView(ctx, ad)
        }
    }

    /**
     * Null before a load succeeds and after onInvalidate.
     */
    override fun getAdView(): View? {
        return adView
    }

    override fun getAdNetworkId(): String {
        return adUnitId ?: ""
    }

    override fun onInvalidate() {
        Log.d("MoPub", "AdMobNativeAdBanner onInvalidate()")
        // Detaches the view and destroys it, then drops the reference, so a later getAdView
        // returns null.
        Views.removeFromParent(adView)
        adView?.destroy()
        adView = null
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    /**
     * Receives the AdLoader's events. Success is already reported by the unified-ad listener, so
     * onAdLoaded here only logs.
     */
    private inner class AdEventListener : AdListener() {
        override fun onAdLoaded() {
            Log.w("MoPub", "AdMobNativeAdBanner onAdLoaded")
        }

        override fun onAdClosed() {
            Log.w("MoPub", "AdMobNativeAdBanner onAdClosed")
        }

        override fun onAdLeftApplication() {
            Log.w("MoPub", "AdMobNativeAdBanner onAdLeftApplication")
        }

        override fun onAdFailedToLoad(errorCode: LoadAdError) {
            Log.d("MoPub", "AdMobNativeAdBanner onAdFailedToLoad")
            // Every load failure is reported as no fill, whatever error came with it.
            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
        }

        override fun onAdOpened() {
            Log.d("MoPub", "AdMobNativeAdBanner onAdOpened")
            // Opening the ad is reported to MoPub as a click.
            mInteractionListener.onAdClicked()
        }
    }
}
