package com.fennenex.cifraclubads.core.mediator

import android.content.Context
import unnamed.InterstitialAd

/**
 * Mediates the ad network for the app: starts the ad SDK once, tells waiting loaders when it is
 * ready and creates the interstitials. No ad network SDK is part of this build, so starting it
 * completes at once and every ad request answers "no ad".
 */
class AdMediator {

    interface Listener {
        fun onReady()
    }

    /** Which network's ad units are requested; set by AdConfigurator from the monetization config. */
    var type: MediatorType = MediatorType.ADMOB

    /** Colour of the call-to-action button on native banners; none unless the app sets one. */
    var buttonColor: Int? = null

    private var ready = false
    private val readyListeners = ArrayList<Listener>()
    private var lastAdUnitId: String? = null

    fun initialize(context: Context) {
        ready = true
        val waiting = ArrayList(readyListeners)
        readyListeners.clear()
        waiting.forEach { it.onReady() }
    }

    /** Runs the listener now when the SDK is ready, else once initialize completes. */
    fun setReadyListener(listener: Listener) {
        if (ready) listener.onReady() else readyListeners.add(listener)
    }

    fun createInterstitial(): InterstitialAd = InterstitialAd(this)

    /** The ad unit of the last interstitial request. */
    fun adUnitId(): String? = lastAdUnitId

    internal fun onAdRequested(adUnitId: String) {
        lastAdUnitId = adUnitId
    }
}
