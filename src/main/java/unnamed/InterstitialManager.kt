package unnamed

import android.app.Activity
import android.content.ComponentName
import com.fennenex.cifraclubads.core.mediator.AdMediator
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.Ads
import java.lang.ref.WeakReference

/**
 * Shows the interstitial that goes with opening the player. The started activity attaches itself
 * with the injected mediator and monetization config; the ad runs over the activity that asks.
 */
object InterstitialManager {

    private const val PLAYER_ACTIVITY = "com.fennenex.palcomp3.activities.PlayerActivity"

    private var attached: WeakReference<Activity>? = null
    private var adMediator: AdMediator? = null
    private var monetizationConfigRepository: MonetizationConfigRepository? = null

    fun attach(activity: Activity, adMediator: AdMediator, monetizationConfigRepository: MonetizationConfigRepository) {
        attached = WeakReference(activity)
        this.adMediator = adMediator
        this.monetizationConfigRepository = monetizationConfigRepository
    }

    fun detach(activity: Activity) {
        if (attached?.get() === activity) {
            attached = null
        }
    }

    /** True when going from another screen to the player. */
    fun shouldShow(from: ComponentName, to: ComponentName?): Boolean =
        to?.className == PLAYER_ACTIVITY && from.className != PLAYER_ACTIVITY

    /** Loads and shows the placement's interstitial; onDone runs once the ad is closed or none came. */
    fun show(activity: Activity, placement: Ads.AdPlacements, onDone: () -> Unit) {
        val mediator = adMediator
        val config = monetizationConfigRepository
        if (mediator == null || config == null || attached?.get() !== activity) {
            onDone()
            return
        }
        val interstitial = mediator.createInterstitial()
        interstitial.setListener(object : InterstitialAdListener {
            override fun onAdLoadSuccess() {
                interstitial.show(activity)
            }

            override fun onAdLoadError(errorMessage: String) {
                interstitial.release()
                onDone()
            }

            override fun onAdClosed() {
                interstitial.release()
                onDone()
            }

            override fun onAdImpression() {}
        })
        mediator.setReadyListener(object : AdMediator.Listener {
            override fun onReady() {
                interstitial.load(
                    activity,
                    adUnitId = config.resolveString(
                        activity,
                        if (config.isAdManagerEnabled()) R.string.p_a_splash_full_ad_manager else R.string.p_a_splash_full,
                        if (config.isAdManagerEnabled()) R.string.p_a_splash_full_stm_ad_manager else R.string.p_a_splash_full_stm
                    ),
                    customTargeting = mapOf("placement" to placement.name.lowercase()),
                    amazonAdUnitId = config.resolveString(
                        activity,
                        R.string.amazon_interstitial_launcher_ordinary,
                        R.string.amazon_interstitial_launcher_streaming
                    )
                )
            }
        })
    }
}
