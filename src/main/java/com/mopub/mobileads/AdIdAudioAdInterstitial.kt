/*
 * Loads an audio interstitial whose address comes from the "ad_url" extra, optionally with the
 * device advertising ID appended. It fetches the response through PalcoApi and hands the body to a
 * VastParser. load stores the context and starts the fetch, fetchAudioAd parses the reply, and
 * prepareAudioAd keeps the parsed item, registers a broadcast receiver tied to the interaction
 * listener and reports success. show later starts AudioAdActivity with that item, so it needs a
 * prior successful load. onInvalidate detaches and cancels the parser, unregisters the receiver
 * and clears the context, so late network replies are dropped.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.mopub.common.LifecycleListener
import com.fennenex.palcomp3.activities.AudioAdActivity
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.services.AudioAdBroadcastReceiver

import unnamed.AdFormat
import unnamed.AdLog
import unnamed.Call
import unnamed.Callback
import unnamed.GoogleAdIdProvider
import unnamed.PlayerState

class AdIdAudioAdInterstitial : BaseAd() {
    companion object {
        private const val CLASS_NAME = "javaClass"
    }

    /**
     * Kept only so onInvalidate can detach its listener and cancel it.
     */
    private var vastParser: VastParser? = null
    private var audioAdReceiver: AudioAdBroadcastReceiver? = null
    private var audioAdContext: Context? = null
    /**
     * Set by prepareAudioAd and read by show, so show must follow a reported load.
     */
    private lateinit var vastItem : VastParser.VastItem

    override fun getAdNetworkId(): String {
        return CLASS_NAME
    }

    override fun onInvalidate() {
        // The listener is cleared before cancelling, so a parse that finishes late cannot report
        // to the load listener after invalidation.
        vastParser?.let{
            it.setListener(null)
            it.cancel(true)
            vastParser = null
        }
        audioAdReceiver?.let {
            it.unregister()
            audioAdReceiver = null
        }
        audioAdContext = null
    }

    override fun show() {
        val intent = Intent(audioAdContext, AudioAdActivity::class.java)
        intent.putExtra("vast_item", vastItem)
        audioAdContext?.startActivity(intent)
    }

    private fun prepareAudioAd(context: Context, item: VastParser.VastItem) {
        vastItem = item
        audioAdReceiver = AudioAdBroadcastReceiver(mInteractionListener)
        audioAdReceiver?.register(context)
        PlayerState.instance.setAudioAdRunning(true)
        mLoadListener.onAdLoaded()
    }

    private fun fetchAudioAd(url: String) {
        PalcoApi.getApi().getAudioAd(url).enqueue(object : Callback<String?>() {
            override fun onSuccess(result: String?) {
                // onInvalidate nulls the context, so a reply that arrives after invalidation is
                // ignored.
                if (audioAdContext == null) return
                if (result.isNullOrEmpty()) {
                    AdLog.log("MoPub", "AdIdAudioAdInterstitial failed (No Fill)", AdFormat.INTERSTITIAL)
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
                    return
                }

                val parser = VastParser(result)
                // A null item means the body gave no usable ad. That case is reported as an
                // invalid state, while an empty body is reported as no fill.
                parser.setListener { loadedItem ->
                    if (loadedItem != null) {
                        AdLog.log("MoPub", "AdIdAudioAdInterstitial loaded", AdFormat.INTERSTITIAL)
                        audioAdContext?.let { context -> prepareAudioAd(context, loadedItem) }
                    } else {
                        AdLog.log("MoPub", "AdIdAudioAdInterstitial failed (No Fill)", AdFormat.INTERSTITIAL)
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_INVALID_STATE)
                    }
                }
                parser.execute()
                vastParser = parser
            }

            override fun onError(error: Call?, code: Int) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
            }
        })
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun load(context: Context, adData: AdData) {
        val extras = adData.getExtras()
        val adUnitId = extras["ad_url"]
        // A missing key, or any value other than "true" in any letter case, leaves the ID out:
        // "TRUE" includes it, "yes" does not.
        val includeAdId = extras["includeAdID"]?.equals("true", ignoreCase = true) ?: false

        if (adUnitId == null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        audioAdContext = context
        if (includeAdId) {
            GoogleAdIdProvider.instance.fetchAdvertisingId(context, asyncFetch = true) { aaid ->
                if (aaid.isNullOrEmpty()) {
                    AdLog.log("MoPub", "AdIdAudioAdInterstitial failed (no gaid)", AdFormat.INTERSTITIAL)
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
                } else {
                    // The ID is appended with no separator, so ad_url "A" and ID "B" request "AB".
                    fetchAudioAd("${adUnitId}$aaid")
                }
            }
        } else {
            fetchAudioAd(adUnitId)
        }
    }

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }
}
