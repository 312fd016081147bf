package unnamed

import android.app.Activity
import androidx.annotation.StringRes
import com.fennenex.cifraclubads.presentation.BannerView

/**
 * Loads a screen's banner with the ad units of the current inventory (streaming while a song plays,
 * else ordinary), one pair per network: AdMob, Ad Manager and Amazon.
 */
object BannerAdLoader {
    fun load(bannerView: BannerView, activity: Activity, monetizationConfigRepository: MonetizationConfigRepository,
             @StringRes adMobStreaming: Int, @StringRes adMobOrdinary: Int,
             @StringRes adManagerStreaming: Int, @StringRes adManagerOrdinary: Int,
             @StringRes amazonStreaming: Int, @StringRes amazonOrdinary: Int) {
        bannerView.setAdMobAdUnit(monetizationConfigRepository.resolveString(activity, adMobOrdinary, adMobStreaming))
            .setAdManagerAdUnit(monetizationConfigRepository.resolveString(activity, adManagerOrdinary, adManagerStreaming))
            .setAmazonAdUnit(monetizationConfigRepository.resolveString(activity, amazonOrdinary, amazonStreaming))
        bannerView.loadAd(activity, emptyMap())
    }
}
