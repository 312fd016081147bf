package unnamed

import android.app.Activity
import com.fennenex.cifraclubads.core.mediator.AdMediator

/**
 * A full-screen ad created by AdMediator. The ad network SDK is not part of this build: every load
 * answers "no ad" through onAdLoadError, so there is never anything to show.
 */
class InterstitialAd(private val mediator: AdMediator) {

    private var listener: InterstitialAdListener? = null

    fun setListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun load(activity: Activity, adUnitId: String, customTargeting: Map<String, String>, amazonAdUnitId: String) {
        mediator.onAdRequested(adUnitId)
        listener?.onAdLoadError("No fill")
    }

    fun show(activity: Activity) {
    }

    fun release() {
        listener = null
    }
}
