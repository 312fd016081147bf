package unnamed

import android.app.Activity
import androidx.annotation.StringRes
import com.fennenex.cifraclubads.presentation.BannerView

/**
 * Loads a screen's banner: each network's unit is picked from its ordinary and streaming ("_stm")
 * ids by the monetization settings (Ad Manager or AdMob, then Amazon), then the ad is requested.
 */
object BannerLoader {
    fun load(
        bannerView: BannerView,
        activity: Activity,
        config: MonetizationConfigRepository,
        @StringRes customTag: Int,
        @StringRes ordinaryTag: Int,
        @StringRes gamTag: Int,
        @StringRes gamOrdinaryTag: Int,
        @StringRes amazonTag: Int,
        @StringRes amazonOrdinaryTag: Int
    ) {
        bannerView.setAdMobAdUnit(config.resolveString(activity, ordinaryTag, customTag))
        bannerView.setAdManagerAdUnit(config.resolveString(activity, gamOrdinaryTag, gamTag))
        bannerView.setAmazonAdUnit(config.resolveString(activity, amazonOrdinaryTag, amazonTag))
        bannerView.loadAd(activity, emptyMap())
    }
}
