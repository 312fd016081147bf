/*
 * Logs the FyberInterstitialForMopub lifecycle by overriding its entry points and delegating each
 * one to super. An AdTestHarness is created and run for the parent's simple name whenever an
 * instance is built. load() and show() each install eventListener as the active listener the first
 * time, after passing it the listener that was there before.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.fyber.mediation.mopub.FyberInterstitialForMopub
import com.mopub.mobileads.AdData

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class FyberInterstitialForMopubTest : FyberInterstitialForMopub() {
    val eventListener = AdListenerLogger()

    val simpleClassName: String
        get() = FyberInterstitialForMopub::class.java.simpleName

    /**
     * This runs on every construction, so each new instance starts its own harness run before the
     * tag is set.
     */
    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    @Throws(Exception::class)
    override fun load(context: Context, adData: AdData) {
        // The parent's load listener is replaced only when it isn't already the logger, which
        // keeps the chain one level deep.
        if (mLoadListener !== eventListener) {
            eventListener.setLoadListener(mLoadListener)
            mLoadListener = eventListener
        }
        eventListener.log("load()")
        super.load(context, adData)
    }

    override fun show() {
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

    @Throws(Exception::class)
    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        // The result is captured before logging so that the log shows exactly what super returned.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
