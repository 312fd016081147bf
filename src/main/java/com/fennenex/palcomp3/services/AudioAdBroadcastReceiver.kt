/*
 * Bridges in-app local broadcasts about audio ads to a MoPub interaction listener. A caller
 * registers the receiver with a context, which builds and caches a filter for the four audio-ad
 * actions. Each matching broadcast then becomes the matching listener callback until unregister
 * releases the context.
 */
package com.fennenex.palcomp3.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mopub.mobileads.AdLifecycleListener
import com.mopub.mobileads.MoPubErrorCode
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.ScreenLogger

class AudioAdBroadcastReceiver(private val listener: AdLifecycleListener.InteractionListener?) :
    BroadcastReceiver() {

    private var intentFilter: IntentFilter? = null
    private var context: Context? = null

    /**
     * Builds the filter once and caches it, so repeated register calls reuse the same four
     * actions.
     */
    private fun getIntentFilter(): IntentFilter? {
        if (intentFilter == null) {
            with(IntentFilter()) {
                addAction("com.fennenex.palcomp3.audioads.fail")
                addAction("com.fennenex.palcomp3.audioads.show")
                addAction("com.fennenex.palcomp3.audioads.dismiss")
                addAction("com.fennenex.palcomp3.audioads.click")
                intentFilter = this
            }
        }
        return intentFilter
    }

    /**
     * The context is kept so that unregister reaches the same LocalBroadcastManager instance.
     */
    fun register(context: Context) {
        this.context = context
        getIntentFilter()?.let {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, it)
        }
    }

    /**
     * Does nothing unless register ran first, and clearing the context makes a second call a
     * no-op.
     */
    fun unregister() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(this)
            context = null
        }
    }

    /**
     * With no listener, broadcasts are dropped without being logged. A fail action always reports
     * NETWORK_INVALID_STATE, because no error detail is read from the intent. Unknown actions are
     * ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        listener?.let {
            ScreenLogger.log(this, "Received action ${intent?.action}")
            intent?.action?.let { action ->
                when (action) {
                    "com.fennenex.palcomp3.audioads.show" -> it.onAdShown()
                    "com.fennenex.palcomp3.audioads.fail" -> it.onAdFailed(MoPubErrorCode.NETWORK_INVALID_STATE)
                    "com.fennenex.palcomp3.audioads.dismiss" -> it.onAdDismissed()
                    "com.fennenex.palcomp3.audioads.click" -> it.onAdClicked()
                    else -> {
                    }
                }
            }
        }
    }
}
