package unnamed

import android.util.Log
import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.MoPubErrorCode

/**
 * Stands between an ad adapter and its listeners: logs every call and event under [tag], then passes each event
 * on to the listener it replaced.
 */
class AdListenerLogger : AdLifecycleListener.LoadListener, AdLifecycleListener.InteractionListener {
    var tag: String = "AdListenerLogger"
    private var loadListener: AdLifecycleListener.LoadListener? = null
    private var interactionListener: AdLifecycleListener.InteractionListener? = null

    fun setLoadListener(listener: AdLifecycleListener.LoadListener?) {
        loadListener = listener
    }

    fun setInteractionListener(listener: AdLifecycleListener.InteractionListener?) {
        interactionListener = listener
    }

    fun log(message: String) {
        Log.d(tag, message)
    }

    override fun onAdLoaded() {
        log("onAdLoaded()")
        loadListener?.onAdLoaded()
    }

    override fun onAdLoadFailed(errorCode: MoPubErrorCode) {
        log("onAdLoadFailed($errorCode)")
        loadListener?.onAdLoadFailed(errorCode)
    }

    override fun onAdFailed(errorCode: MoPubErrorCode) {
        log("onAdFailed($errorCode)")
        interactionListener?.onAdFailed(errorCode)
    }

    override fun onAdShown() {
        log("onAdShown()")
        interactionListener?.onAdShown()
    }

    override fun onAdClicked() {
        log("onAdClicked()")
        interactionListener?.onAdClicked()
    }

    override fun onAdImpression() {
        log("onAdImpression()")
        interactionListener?.onAdImpression()
    }

    override fun onAdDismissed() {
        log("onAdDismissed()")
        interactionListener?.onAdDismissed()
    }

    override fun onAdCollapsed() {
        log("onAdCollapsed()")
        interactionListener?.onAdCollapsed()
    }
}
