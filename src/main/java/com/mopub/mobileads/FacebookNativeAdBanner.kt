/*
 * Adapts an Audience Network native ad into a banner-style ad for the MoPub mediation layer. load
 * reads the unit id and type from the server extras, creates a NativeBannerAd or a NativeAd, and
 * starts the request. When the network calls onAdLoaded, buildAdView renders the matching view,
 * stores it in nativeAdView and only then signals the load listener. getAdView hands out that view
 * and clicks go to the interaction listener. onInvalidate detaches the view and destroys the ad,
 * leaving both references null for the next load.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.ads.NativeBannerAdView
import com.mopub.common.LifecycleListener
import com.mopub.common.util.Views
import com.fennenex.palcomp3.R
import unnamed.layoutInflater

open class FacebookNativeAdBanner : BaseAd() {
    /**
     * Facebook Native Ad Banner instance.
     */
    private var nativeAd: NativeAdBase? = null

    /**
     * Built only in onAdLoaded and cleared in onInvalidate, so getAdView returns null until a load
     * succeeds.
     */
    private var nativeAdView: View? = null

    /**
     * Read back through getAdNetworkId, which reports an empty string while this is still null.
     */
    private var adUnitId: String? = null

    /**
     * Raw "nativeAdType" extra; only the exact value "RECTANGLE" selects a NativeBannerAd in load.
     */
    private var nativeAdType: String? = null

    override fun getAdNetworkId(): String = adUnitId ?: ""

    override fun load(context: Context, adData: AdData) {
        val serverExtras = adData.extras
        // Set here from the helper, then overwritten by the raw "adUnitID" extra once the required
        // keys are found.
        adUnitId = NativeAdBannerFormatUtil.getAdUnitId(serverExtras)
        // Captured now for the load callback, which picks the view builder from this value rather
        // than from nativeAdType.
        val formatType = NativeAdBannerFormatUtil.getNativeAdType(serverExtras)

        // Both "adUnitID" and "nativeAdType" must be present; otherwise the load fails as a
        // configuration error and no ad object is created.
        if (!hasRequiredExtras(serverExtras)) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        } else {
            adUnitId = serverExtras["adUnitID"]
            nativeAdType = serverExtras["nativeAdType"]
        }

        // The casts in buildAdView expect the object made here to match formatType: a RECTANGLE
        // format must come with a NativeBannerAd, and any other format with a NativeAd.
        nativeAd = when (nativeAdType) {
            "RECTANGLE" -> {
                NativeBannerAd(context, adUnitId)
            }
            else -> NativeAd(context, adUnitId)
        }

        nativeAd?.let { nativeAdBase ->
            nativeAdBase.loadAd(
                    nativeAdBase.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                        override fun onLoggingImpression(ad: Ad?) {
                            Log.d("MoPub", "FacebookNativeAdBanner onLoggingImpressions()")
                        }

                        override fun onMediaDownloaded(ad: Ad?) {
                            Log.d("MoPub", "FacebookNativeAdBanner onMediaDownloaded()")
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            Log.d("MoPub", "FacebookNativeAdBanner onAdLoaded")
                            // A missing or unknown format falls back to SQUARE, the NativeAd made for
                            // it above.
                            val nativeAdFormat = formatType ?: NativeAdBannerFormatUtil.NativeAdType.SQUARE
                            // The view is stored before onAdLoaded is signalled, so getAdView
                            // already has it when the mediation layer asks.
                            nativeAdView = buildAdView(context, nativeAdBase, nativeAdFormat)
                            mLoadListener.onAdLoaded()
                        }

                        override fun onAdClicked(ad: Ad?) {
                            Log.d("MoPub", "FacebookNativeAdBanner onAdClicked")
                            mInteractionListener.onAdClicked()
                        }

                        // Every network error, whatever its message, reaches the load listener as
                        // NETWORK_NO_FILL.
                        override fun onError(ad: Ad?, e: AdError?) {
                            Log.d("MoPub", "FacebookNativeAdBanner onError. (error=${e?.errorMessage})")
                            mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
                        }
                    }).build()
            )
        }
    }

    private fun buildAdView(
            context: Context,
            nativeAd: NativeAdBase,
            adType: NativeAdBannerFormatUtil.NativeAdType
    ): View {
        if (adType == NativeAdBannerFormatUtil.NativeAdType.RECTANGLE) {
            return buildBannerAdView(context, nativeAd as NativeBannerAd)
        }
        return buildSquareNativeAdView(context, nativeAd as NativeAd)
    }

    private fun buildBannerAdView(context: Context, nativeAd: NativeBannerAd): View {
        // Uses the network's own HEIGHT_50 template; no app layout is involved.
        return NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_50)
    }

    /**
     * Inflates and build the view to display it to user.
     */
    private fun buildSquareNativeAdView(context: Context, nativeAd: NativeAd): View {
        // Clears any earlier interaction registration on this ad before the new layout is
        // registered below.
        nativeAd.unregisterView()
        val layoutInflater = context.layoutInflater()

        val nativeAdLayout = layoutInflater.inflate(R.layout.native_ad_facebook_square, null) as ViewGroup
        val rootLayout: View = nativeAdLayout.findViewById(R.id.nativeAdRootLayout)
        val adChoicesContainer: ViewGroup = nativeAdLayout.findViewById(R.id.adChoicesContainer)
        val mediaView: MediaView = nativeAdLayout.findViewById(R.id.nativeAdIcon)
        val title: TextView = nativeAdLayout.findViewById(R.id.nativeAdTitle)
        val description: TextView = nativeAdLayout.findViewById(R.id.nativeAdDescription)
        val sponsor: TextView = nativeAdLayout.findViewById(R.id.sponsor)
        val callButton: Button = nativeAdLayout.findViewById(R.id.nativeAdButton)

        val mediaViewCover: MediaView = nativeAdLayout.findViewById(R.id.nativeAdCoverImg)

        // The cover's height depends on its measured width, which is known only after layout, so
        // it is set in a one-shot pre-draw pass.
        val vto = mediaViewCover.viewTreeObserver
        vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean { // Remove after the first run so it doesn't fire forever
                // Height is the width times 0.52333, truncated: a measured width of 600 gives
                // 313.998, stored as 313.
                mediaViewCover.layoutParams = LinearLayout.LayoutParams(mediaViewCover.measuredWidth, (mediaViewCover.measuredWidth * 0.52333f).toInt())
                // The observer captured above can be replaced once the view is attached, and a
                // dead one can't be used, so the view's current observer is asked instead.
                if (vto.isAlive) {
                    vto.removeOnPreDrawListener(this)
                } else {
                    mediaViewCover.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning true lets this frame draw with the new size.
                return true
            }
        })

        // Set the Text.
        if (!nativeAd.adHeadline.isNullOrEmpty()) {
            // An empty or null headline or body hides its view; the sponsor line always shows,
            // using a fallback string when the advertiser name is empty.
            title.text = nativeAd.adHeadline
        } else {
            title.visibility = View.GONE
        }
        if (!nativeAd.adBodyText.isNullOrEmpty()) {
            description.text = nativeAd.adBodyText
        } else {
            description.visibility = View.GONE
        }
        if (!nativeAd.advertiserName.isNullOrEmpty()) {
            sponsor.text = context.resources.getString(R.string.native_ad_sponsor, nativeAd.advertiserName)
        } else {
            sponsor.text = context.resources.getString(R.string.native_ad_empty_sponsor)
        }
        callButton.text = nativeAd.adCallToAction

        // The ad's options control goes into a container that is made visible for it.
        val adOptionsView = AdOptionsView(context, nativeAd, null)
        adChoicesContainer.visibility = View.VISIBLE
        adChoicesContainer.addView(adOptionsView)

        // Registering a touch listener to detect that the user touched the ad
        nativeAd.registerViewForInteraction(
                rootLayout,
                mediaViewCover,
                mediaView,
                listOf(title, description, callButton, mediaViewCover, mediaView)
        )

        // The whole inflated layout is returned, with the options control and the registered views
        // inside it.
        return nativeAdLayout
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData) = false

    override fun onInvalidate() {
        Log.d("MoPub", "FacebookNativeAdBanner onInvalidate()")
        // The view leaves its parent before the ad is destroyed, and both references are dropped
        // afterwards.
        Views.removeFromParent(nativeAdView)
        nativeAdView = null

        nativeAd?.destroy()
        nativeAd = null
    }

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun getAdView() = nativeAdView

    /**
     * Only key presence is checked, so an empty value still passes.
     */
    private fun hasRequiredExtras(serverExtras: Map<String, String>) =
            serverExtras.containsKey("adUnitID") && serverExtras.containsKey("nativeAdType")

    companion object {
    }

}
