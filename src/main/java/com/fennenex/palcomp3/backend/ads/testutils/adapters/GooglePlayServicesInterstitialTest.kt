/*
 * Wraps GooglePlayServicesInterstitial so that its load, show, invalidate and SDK-init calls are
 * recorded by an AdListenerLogger. Each instance runs an AdTestHarness on the parent's simple name
 * during construction. Listener interception is set up lazily: load() swaps the load listener and
 * show() swaps the interaction listener, each only once.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.GooglePlayServicesInterstitial

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class GooglePlayServicesInterstitialTest : GooglePlayServicesInterstitial() {
    val eventListener = AdListenerLogger()

    val simpleClassName: String
        get() = GooglePlayServicesInterstitial::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    override fun load(context: Context, adData: AdData) {
        // Comparing by reference means the original listener is saved only on the first call.
        if (mLoadListener !== eventListener) {
            eventListener.setLoadListener(mLoadListener)
            mLoadListener = eventListener
        }
        eventListener.log("load()")
        super.load(context, adData)
    }

    override fun show() {
        // This is independent of the load swap, so calling show() without a prior load still
        // installs the logger.
        if (mInteractionListener !== eventListener) {
            eventListener.setInteractionListener(mInteractionListener)
            mInteractionListener = eventListener
        }
        eventListener.log("show()")
        super.show()
    }

    override fun onInvalidate() {
        eventListener.log("onInvalidate()")
        super.onInvalidate()
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        // The call is delegated first and its Boolean is then logged and returned unchanged.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
