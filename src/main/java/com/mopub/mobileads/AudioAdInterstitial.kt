/*
 * Loads an audio interstitial from the URL in the "ad_url" extra and passes the fetched body to a
 * VastParser. Once an item is parsed, it registers a broadcast receiver bound to the interaction
 * listener and reports success. A request counter ties each network reply to the load that started
 * it: load and onInvalidate both advance it, so a reply whose number no longer matches is dropped.
 * show starts AudioAdActivity with the parsed item and depends on a completed load.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.mopub.common.LifecycleListener
import com.fennenex.palcomp3.activities.AudioAdActivity
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.services.AudioAdBroadcastReceiver

import unnamed.Call
import unnamed.Callback
import unnamed.PlayerState

class AudioAdInterstitial : BaseAd(){
    companion object {
        private const val CLASS_NAME = "javaClass"
    }

    private var vastParser: VastParser? = null
    private var audioAdReceiver: AudioAdBroadcastReceiver? = null
    private var audioAdContext: Context? = null
    /**
     * Works as a generation counter. For example, load makes it 1 and captures 1, onInvalidate
     * raises it to 2, and the reply for request 1 then returns without effect.
     */
    private var loadRequest = 0
    private lateinit var vastItem : VastParser.VastItem

    override fun getAdNetworkId(): String {
        return CLASS_NAME
    }

    override fun onInvalidate() {
        // Advanced first, so any reply still in flight is voided even when no parser exists yet.
        loadRequest++
        vastParser?.let{
            it.setListener(null)
            it.cancel(true)
            vastParser = null
        }
        audioAdReceiver?.let {
            it.unregister()
            audioAdReceiver = null
        }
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
        // The flag is set before onAdLoaded, so it is already in place when the load is reported.
        PlayerState.instance.setAudioAdRunning(true)
        mLoadListener.onAdLoaded()
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        return false
    }

    override fun load(context: Context, adData: AdData) {
        val adUnitId = adData.getExtras()["ad_url"]

        if (adUnitId == null) {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        audioAdContext = context
        val request = ++loadRequest
        PalcoApi.getApi().getAudioAd(adUnitId).enqueue(object : Callback<String?>() {
            override fun onSuccess(result: String?) {
                // A newer load also advances the counter, so only the latest load's reply is
                // handled.
                if (request != loadRequest) return
                if (result.isNullOrEmpty()) {
                    Log.d("MoPub", "AudioAdInterstitial failed (No Fill)")
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
                    return
                }

                val parser = VastParser(result)
                parser.setListener { loadedItem ->
                    if (loadedItem != null) {
                        Log.d("MoPub", "AudioAdInterstitial loaded")
                        prepareAudioAd(context, loadedItem)
                    } else {
                        Log.d("MoPub", "AudioAdInterstitial failed (No Fill)")
                        // An empty body counts as no fill, but a body that parses to no item is
                        // reported as an invalid state.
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

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }
}
