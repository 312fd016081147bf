/*
 * Shows a Google native ad in a 300x250 layout with an icon, headline, star rating, call-to-action
 * button, media and body text. Construction inflates the layout into this frame and binds each
 * child view once. setData then fills those children from a NativeAd, registers them with the
 * NativeAdView and only then hands it the ad. destroy and setButtonColor serve the
 * NativeBannerHost interface, and view gives that interface this frame itself.
 */
package com.fennenex.cifraclubads.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.fennenex.cifraclubads.R.layout as LayoutRes
import com.fennenex.cifraclubads.core.banner.NativeBannerHost
import com.fennenex.cifraclubads.R.string as StringRes
import com.fennenex.cifraclubads.R.id as ViewIds

class NativeBannerView300x250 : FrameLayout, NativeBannerHost {

    override val view: FrameLayout
        get() = this

    private lateinit var icon: ImageView
    private lateinit var headline: TextView
    private lateinit var rating: SmartRatingBar
    private lateinit var callToAction: TextView
    private lateinit var mediaView: MediaView
    private lateinit var body: TextView
    private lateinit var nativeAdView: NativeAdView


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the superclass call of whichever constructor is used, so every constructor yields
     * inflated, bound fields before any method touches them.
     */
    init {
        inflate(getContext(), LayoutRes.native_banner_300x250, this)
        icon = findViewById(ViewIds.native_banner_icon)
        headline = findViewById(ViewIds.native_banner_headline)
        rating = findViewById(ViewIds.star_view)
        callToAction = findViewById(ViewIds.rounded_button)
        mediaView = findViewById(ViewIds.native_banner_image)
        body = findViewById(ViewIds.native_banner_body)
        nativeAdView = findViewById(ViewIds.native_banner_ad_view)
    }


    override fun destroy() {
        nativeAdView.destroy()
    }


    override fun setButtonColor(color: Int) {
        // Only the button's background drawable is tinted; its text color stays as the layout sets
        // it.
        callToAction.background.setTint(color)
    }

    /**
     * May be called again with a new ad. Icon, rating and body are shown or hidden on every call,
     * but a null headline or null media content leaves the earlier ad's headline or media in
     * place.
     */
    fun setData(adData: NativeAd) {
        adData.icon?.let { icon.visibility = View.VISIBLE; icon.setImageDrawable(it.drawable) } ?: run { icon.visibility = View.GONE }
        adData.headline?.let { headline.text = it }
        // The rating shows for any non-null value, 0.0 included; only null hides it.
        if (adData.starRating != null || adData.starRating == 0.0) {
            rating.visibility = View.VISIBLE
            rating.setRatingNum(adData.starRating!!.toFloat())
        } else {
            rating.visibility = View.GONE
        }
        // When the ad gives no call-to-action text, the default_call_to_action string is used
        // instead.
        adData.callToAction?.let { callToAction.text = it } ?: run {
            callToAction.text = context.getString(StringRes.default_call_to_action)
        }
        adData.mediaContent?.let {
            mediaView.setMediaContent(it)
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        adData.body?.let {
            body.visibility = View.VISIBLE
            body.text = it
        } ?: run { body.visibility = View.GONE; body.text = "" }

        // Each asset view is assigned before setNativeAd so the ads SDK can tie clicks and
        // impressions to those views.
        nativeAdView.let {
            it.headlineView = headline
            it.starRatingView = rating
            it.iconView = icon
            it.callToActionView = callToAction
            it.mediaView = mediaView
            it.bodyView = body
            it.setNativeAd(adData)
        }
    }

}
