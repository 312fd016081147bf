package tv.teads.sdk.android.infeed.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.teads.sdk.android.R
import tv.teads.sdk.android.infeed.NativeAd
import tv.teads.sdk.android.infeed.bindAsset
import tv.teads.sdk.android.infeed.bindImageAsset
import tv.teads.sdk.android.infeed.bindTextAsset
import tv.teads.sdk.android.infeed.bindMediaAsset

class TeadsNativeAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NativeAdView(context, attrs, defStyleAttr) {

    override var nativeAd: NativeAd? = null
        set(value) {
            // The parent setter runs first so the container is registered and the AdChoices icon
            // added before the assets are bound.
            super.nativeAd = value
            // This override has its own backing field, which the getter reads, so it must be set
            // here as well.
            field = value
            // Each asset view is looked up by id and skipped if absent, so a layout may leave out
            // any of them.
            nativeAd?.let { ad ->
                findViewById<TextView?>(R.id.teads_native_title)?.apply {
                    bindTextAsset(this, nativeAd?.title, ad)
                }
                findViewById<MediaView?>(R.id.teads_native_media)?.apply {
                    bindMediaAsset(this, nativeAd?.mainImage, ad)
                }
                findViewById<ImageView?>(R.id.teads_native_icon)?.apply {
                    bindImageAsset(this, nativeAd?.icon, ad)
                }
                findViewById<TextView?>(R.id.teads_native_advertiser)?.apply {
                    bindTextAsset(this, nativeAd?.advertiser, ad)
                }
                findViewById<TextView?>(R.id.teads_native_call_to_action)?.apply {
                    bindTextAsset(this, nativeAd?.callToAction, ad)
                }
                findViewById<TextView?>(R.id.teads_native_price)?.apply {
                    bindTextAsset(this, nativeAd?.price, ad)
                }
                findViewById<TextView?>(R.id.teads_native_content)?.apply {
                    bindTextAsset(this, nativeAd?.body, ad)
                }
                findViewById<View?>(R.id.teads_native_star_rating)?.apply {
                    bindAsset(this, nativeAd?.starRating, ad)
                }
            }
        }

}
