/*
 * Wraps FyberBannerForMopub so that load, show, invalidate and SDK-init calls go through one
 * AdListenerLogger before or after the parent runs. Each construction starts an AdTestHarness
 * targeted at "FyberBannerForMopub" and tags the logger with that name. Listener swapping happens
 * lazily, on the first load() or show(), not at construction.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.fyber.mediation.mopub.FyberBannerForMopub
import com.mopub.mobileads.AdData

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class FyberBannerForMopubTest : FyberBannerForMopub() {
    /**
     * This is declared above init, so it already exists when init sets its tag; moving it below
     * init would break that.
     */
    val eventListener = AdListenerLogger()

    val simpleClassName: String
        get() = FyberBannerForMopub::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    @Throws(Exception::class)
    override fun load(context: Context, adData: AdData) {
        if (mLoadListener !== eventListener) {
            eventListener.setLoadListener(mLoadListener)
            mLoadListener = eventListener
        }
        eventListener.log("load()")
        super.load(context, adData)
    }

    override fun show() {
        // The swap happens only once, and later shows just log.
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
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
