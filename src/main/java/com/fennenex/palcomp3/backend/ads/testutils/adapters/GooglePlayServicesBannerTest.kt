/*
 * Adds logging around the GooglePlayServicesBanner adapter without changing its behavior.
 * Construction runs an AdTestHarness for the parent's name and tags the AdListenerLogger with it.
 * On the first load() and the first show(), the logger takes the previous listener and then takes
 * its place.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.GooglePlayServicesBanner

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class GooglePlayServicesBannerTest : GooglePlayServicesBanner() {
    val eventListener = AdListenerLogger()

    /**
     * This getter has no backing field and yields "GooglePlayServicesBanner" whatever the runtime
     * subclass is.
     */
    val simpleClassName: String
        get() = GooglePlayServicesBanner::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    override fun load(context: Context, adData: AdData) {
        if (mLoadListener !== eventListener) {
            eventListener.setLoadListener(mLoadListener)
            mLoadListener = eventListener
        }
        // The entry is logged before super.load, so it is recorded even when super.load throws.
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

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        // A throw from super skips the log line and propagates unchanged.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
