/*
 * Shows a Google native ad in a compact 320x50 row with an icon, headline, star rating,
 * call-to-action button and body text, but no media view. The layout is inflated and its child
 * views bound once, at construction. setData copies the ad's fields into those views, then
 * registers them with the NativeAdView and passes it the ad. destroy and setButtonColor fulfill
 * NativeBannerHost, whose view is this layout itself.
 */
package com.fennenex.cifraclubads.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.fennenex.cifraclubads.R.layout as LayoutRes
import com.fennenex.cifraclubads.core.banner.NativeBannerHost
import com.fennenex.cifraclubads.R.string as StringRes
import com.fennenex.cifraclubads.R.id as ViewIds

class NativeBannerView320x50 : LinearLayout, NativeBannerHost {

    override val view: LinearLayout
        get() = this

    private lateinit var icon: ImageView
    private lateinit var headline: TextView
    private lateinit var rating: SmartRatingBar
    private lateinit var callToAction: TextView
    private lateinit var nativeAdView: NativeAdView
    private lateinit var body: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Inflating in init means all three constructors bind the same children; inflate attaches
        // the layout under this LinearLayout.
        inflate(getContext(), LayoutRes.native_banner_320x50, this)

        icon = findViewById(ViewIds.native_banner_icon)
        headline = findViewById(ViewIds.native_banner_headline)
        rating = findViewById(ViewIds.star_view)
        callToAction = findViewById(ViewIds.rounded_button)
        nativeAdView = findViewById(ViewIds.native_banner_ad_view)
        body = findViewById(ViewIds.native_banner_body)
    }

    override fun destroy() {
        nativeAdView.destroy()
    }

    override fun setButtonColor(color: Int) {
        callToAction.background.setTint(color)
    }

    fun setData(adData: NativeAd) {
        // A missing icon is set to GONE so its slot collapses instead of leaving blank space.
        adData.icon?.let { icon.visibility = View.VISIBLE; icon.setImageDrawable(it.drawable) } ?: run { icon.visibility = View.GONE }
        adData.headline?.let { headline.text = it }
        // A rating of 0.0 still shows the bar, because the value is only checked for null.
        if (adData.starRating != null || adData.starRating == 0.0) {
            rating.visibility = View.VISIBLE
            rating.setRatingNum(adData.starRating!!.toFloat())
        } else {
            rating.visibility = View.GONE
        }
        adData.callToAction?.let { callToAction.text = it } ?: run {
            callToAction.text = context.getString(StringRes.default_call_to_action)
        }

        adData.body?.let {
            body.visibility = View.VISIBLE
            body.text = it
        } ?: run { body.visibility = View.GONE; body.text = "" }

        nativeAdView.let {
            it.headlineView = headline
            it.iconView = icon
            it.starRatingView = rating
            it.callToActionView = callToAction
            it.bodyView = body
            // Called last, after every asset view is assigned, so the SDK knows which view belongs
            // to each asset.
            it.setNativeAd(adData)
        }
    }

}
