package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.TeadsInReadBanner

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

/**
 * Logging wrapper around TeadsInReadBanner; every override records the call, then delegates to
 * super.
 */
class TeadsInReadBannerTest : TeadsInReadBanner() {
    val eventListener = AdListenerLogger()

    val simpleClassName: String
        get() = TeadsInReadBanner::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    @Throws(Exception::class)
    override fun load(context: Context, adData: AdData) {
        // The swap happens once; this identity check stops later loads from wrapping eventListener
        // around itself.
        if (mLoadListener !== eventListener) {
            eventListener.setLoadListener(mLoadListener)
            mLoadListener = eventListener
        }
        // The log comes before super.load, so a load that throws is still recorded.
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
        // If super throws here, the log line is skipped.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
