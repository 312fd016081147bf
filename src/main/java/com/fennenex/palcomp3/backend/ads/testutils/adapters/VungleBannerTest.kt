/*
 * Records the VungleBanner adapter's lifecycle calls through one AdListenerLogger and then defers
 * to the parent. Construction runs an AdTestHarness for "VungleBanner" and tags the logger with
 * it. The inherited listeners are replaced on the first load() and show() calls, after each old
 * listener has been handed to the logger.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.VungleBanner

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class VungleBannerTest : VungleBanner() {
    /**
     * This must stay declared before init, which writes its tag.
     */
    val eventListener = AdListenerLogger()

    val simpleClassName: String
        get() = VungleBanner::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    override fun load(context: Context, adData: AdData) {
        if (mLoadListener !== eventListener) {
            // Skipping when the logger is already installed keeps it from receiving itself as the
            // previous listener.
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

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        // Logging follows super, so the line shows the value actually returned.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
