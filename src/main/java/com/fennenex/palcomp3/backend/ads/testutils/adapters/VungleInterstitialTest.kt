/*
 * Adds call logging around the VungleInterstitial adapter. Each construction runs an AdTestHarness
 * aimed at the parent's simple name, then tags the AdListenerLogger with it. load() and show()
 * replace their matching inherited listener with the logger only once, first giving it the
 * listener being replaced.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.VungleInterstitial

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class VungleInterstitialTest : VungleInterstitial() {
    val eventListener = AdListenerLogger()

    /**
     * Naming the parent yields "VungleInterstitial", matching the adapter under test rather than
     * this wrapper.
     */
    val simpleClassName: String
        get() = VungleInterstitial::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    override fun load(context: Context, adData: AdData) {
        if (mLoadListener !== eventListener) {
            // After this assignment, repeat loads find the logger already in place and only log.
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
        // The entry is logged ahead of super.onInvalidate(), so it is recorded even if that call
        // throws.
        eventListener.log("onInvalidate()")
        super.onInvalidate()
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
