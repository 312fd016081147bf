/*
 * Wraps the DfpInterstitial adapter with an AdListenerLogger that records its SDK check, load,
 * show and invalidate calls. Construction runs an AdTestHarness for the base class name. load and
 * show each install the logger into the matching base listener field on first use, handing the
 * logger whatever listener was there before, and then delegate.
 */
package com.fennenex.palcomp3.backend.ads.testutils.adapters

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.AdData
import com.mopub.mobileads.DfpInterstitial

import unnamed.AdListenerLogger
import unnamed.AdTestHarness

class DfpInterstitialTest : DfpInterstitial() {
    val testListener = AdListenerLogger()

    //region Initialization -------------------------------------------------------------------------

    init {
        AdTestHarness().apply {
            setTarget(simpleClassName())
            run()
        }

        // The tag is the base adapter's name, the same value given to the harness above.
        testListener.tag = simpleClassName()
    }

    //endregion

    //region Helpers --------------------------------------------------------------------------------

    fun simpleClassName(): String = DfpInterstitial::class.java.simpleName

    //endregion

    //region Override methods to forward events -----------------------------------------------------

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean =
            super.checkAndInitializeSdk(launcherActivity, adData).also {
                testListener.log("checkAndInitializeSdk() = $it")
            }

    override fun load(context: Context, adData: AdData) {
        // The first load swaps the listener; later loads find the logger already in place and only
        // log.
        if (mLoadListener !== testListener) {
            testListener.setLoadListener(mLoadListener)
            mLoadListener = testListener
        }

        testListener.log("load()")
        super.load(context, adData)
    }

    override fun show() {
        // When show runs before any load, this still installs the logger as the interaction
        // listener independently.
        if (mInteractionListener !== testListener) {
            testListener.setInteractionListener(mInteractionListener)
            mInteractionListener = testListener
        }

        testListener.log("show()")
        super.show()
    }

    override fun onInvalidate() {
        testListener.log("onInvalidate()")
        super.onInvalidate()
    }

    //endregion
}
