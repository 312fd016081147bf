/*
 * Wraps the FacebookRewardedVideo adapter so that each lifecycle call is logged and then passed on
 * to the parent. Constructing it runs an AdTestHarness aimed at the parent's simple name. The
 * first load() and the first show() replace the inherited listeners with one AdListenerLogger,
 * which is handed the listener it replaces.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.FacebookRewardedVideo

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class FacebookRewardedVideoTest : FacebookRewardedVideo() {
    val eventListener = AdListenerLogger()

    /**
     * Uses the parent class, not this subclass, so the name is "FacebookRewardedVideo".
     */
    val simpleClassName: String
        get() = FacebookRewardedVideo::class.java.simpleName

    init {
        val registry = AdTestHarness()
        registry.setTarget(simpleClassName)
        registry.run()
        eventListener.tag = simpleClassName
    }

    override fun load(context: Context, adData: AdData) {
        // The identity check stops a second load from handing eventListener to itself.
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

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        // Super runs first, so the log shows its real return value, and a throw skips the log.
        val result = super.checkAndInitializeSdk(launcherActivity, adData)
        eventListener.log("checkAndInitializeSdk() = $result")
        return result
    }
}
