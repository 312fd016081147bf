/*
 * Hosts a 300x250 banner ad that is built at runtime inside a container from the inflated layout.
 * `loadBanner` resolves three ad unit ids through the injected `monetizationConfigRepository`,
 * then builds a `BannerView` with them and the ad background color, adds it to `bannerContainer`
 * and starts loading with `AdTargeting.params()`. The new banner is then kept in `bannerView`,
 * which is the only one `destroyBanner` reaches. Because the repository is `lateinit`, it must be
 * injected before `loadBanner` runs, or access throws.
 */
package com.fennenex.palcomp3.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AdTargeting
import com.fennenex.cifraclubads.core.banner.BannerSize
import androidx.core.content.ContextCompat
import unnamed.MonetizationConfigRepository
import unnamed.bindView

@AndroidEntryPoint
class FenneNexFooterView : Hilt_FenneNexFooterView {

    private val bannerContainer: ViewGroup by bindView(R.id.banner_container)

    private var bannerView: BannerView? = null

    @Inject
    lateinit var monetizationConfigRepository: MonetizationConfigRepository

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only destroys the ad of the stored banner; the view stays in the container. Before any
     * `loadBanner` call the field is null and nothing happens.
     */
    fun destroyBanner() {
        bannerView?.destroyAd()
    }

    /**
     * Each call adds a new banner view to the container, and the field afterwards holds only the
     * newest one.
     */
    fun loadBanner(
        activity: Activity,
        ddpUnitId: Int,
        ddpResUnitId: Int,
        webUnitId: Int,
        webResUnitId: Int,
        cifraAdsUnitId: Int,
        cifraAdsResUnitId: Int
    ) {
        val adBackgroundColor = ContextCompat.getColor(activity, R.color.ad_background)
        // Each of the three unit ids is resolved by the repository from its own pair of `Int`
        // arguments, with the activity as context.
        val ddpAdUnitId = monetizationConfigRepository.resolveString(
            activity,
            ddpUnitId,
            ddpResUnitId
        )

        val webAdUnitId = monetizationConfigRepository.resolveString(
            activity,
            webUnitId,
            webResUnitId
        )

        val cifraAdsAdUnitId = monetizationConfigRepository.resolveString(
            activity,
            cifraAdsUnitId,
            cifraAdsResUnitId
        )
        val bannerView = BannerView(
            activity,
            adBackgroundColor,
            BannerSize.BANNER_300_250,
            false,
            ddpAdUnitId,
            webAdUnitId,
            cifraAdsAdUnitId
        )
        bannerContainer.addView(bannerView)
        bannerView.loadAd(activity, AdTargeting.params())

        // Stored after loading has started so that `destroyBanner` can later act on this banner.
        this.bannerView = bannerView
    }
}
