/*
 * Loads an audio interstitial ad and shows it. load reads an "ad_url" extra and resolves it to an
 * audio URL on an IO coroutine. Back on the main thread it requests the ad body and hands it to a
 * VastParser. When the parser returns an item, the item is stored, a broadcast receiver is
 * registered, the player is flagged as playing an ad and load success is reported; a missing URL,
 * an empty body or a null item reports a load failure instead. show needs a successful load first,
 * and onInvalidate tears down the parser, receiver, coroutines and context.
 */
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mopub.common.LifecycleListener
import com.fennenex.palcomp3.activities.AudioAdActivity
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.services.AudioAdBroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLog
import unnamed.AdLogCategory
import unnamed.ApiCall
import unnamed.ApiCallback
import unnamed.PlayerController
import unnamed.VastUrlFetcher
import kotlin.coroutines.CoroutineContext

class TritonInterstitial: BaseAd(), CoroutineScope {

    companion object

    lateinit var vastItem: VastParser.VastItem

    private var context: Context? = null
    private var audioAdReceiver: AudioAdBroadcastReceiver? = null
    private var vastParser: VastParser? = null

    private val job: Job = Job()
    /**
     * Every coroutine launched here runs on the IO dispatcher under one parent job, so
     * onInvalidate can cancel them all together.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.IO

    override fun getAdNetworkId(): String = TritonInterstitial::class.java.name

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean = false

    override fun getLifecycleListener(): LifecycleListener? = null

    override fun load(context: Context, adData: AdData) {
        // A missing or null "ad_url" extra fails the load at once with a configuration error, and
        // no network work starts.
        val url = adData.extras["ad_url"] as String? ?: run {
            mLoadListener.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        // Kept for registering the receiver once parsing succeeds and for starting the activity in
        // show; onInvalidate clears it.
        this.context = context
        launch {
            val audioUrl = VastUrlFetcher().fetch(context, url)
            // The ad request is enqueued from the main thread, after the background URL fetch.
            withContext(Dispatchers.Main) {
                loadAudioAd(audioUrl)
            }
        }
    }

    private fun loadAudioAd(audioUrl: String) {
        PalcoApi.getInstance().getAudioAd(audioUrl).enqueue(object : ApiCallback<String> {
            override fun onError(call: ApiCall<String>, statusCode: Int) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
            }

            override fun onSuccess(response: String?) {
                // A null or empty body counts as no fill.
                if (response.isNullOrEmpty()) {
                    AdLog.log("MoPub", "TritonInterstitial failed (No Fill)", AdLogCategory.INTERSTITIAL)
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_NO_FILL)
                    return
                }
                val parser = VastParser(response)
                // The parser delivers its result on the main thread; a null item means the XML
                // held no usable ad.
                parser.listener = { item ->
                    if (item != null) {
                        AdLog.log("MoPub", "TritonInterstitial loaded", AdLogCategory.INTERSTITIAL)
                        // If onInvalidate cleared the context before parsing finished, nothing is
                        // reported.
                        context?.let { context -> onVastItemLoaded(context, item) }
                    } else {
                        AdLog.log("MoPub", "TritonInterstitial failed (No Fill)", AdLogCategory.INTERSTITIAL)
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.NETWORK_INVALID_STATE)
                    }
                }
                parser.execute()
                // Kept so onInvalidate can detach the listener and cancel the task.
                vastParser = parser
            }
        })
    }

    private fun onVastItemLoaded(context: Context, vastItem: VastParser.VastItem) {
        this.vastItem = vastItem
        // The receiver gets the interaction listener and stays registered until onInvalidate
        // unregisters it.
        val receiver = AudioAdBroadcastReceiver(mInteractionListener)
        receiver.register(context)
        audioAdReceiver = receiver
        // Set at load time, before success is reported, not when the ad is shown.
        PlayerController.instance.isAdPlaying = true
        mLoadListener?.onAdLoaded()
    }

    override fun onInvalidate() {
        vastParser?.apply {
            // The listener is detached before cancelling, so a result that arrives late cannot
            // report to this ad.
            listener = null
            cancel(true)
            vastParser = null
        }

        audioAdReceiver?.apply {
            unregister()
            audioAdReceiver = null
        }

        // cancelChildren stops running coroutines but leaves the parent job active, so later
        // launches still run.
        job.cancelChildren()

        context = null
    }

    override fun show() {
        // Reading the lateinit vastItem before a successful load throws; the item travels as a
        // Serializable extra.
        val intent = Intent(context, AudioAdActivity::class.java)
        intent.putExtra("vast_item", vastItem)
        context?.startActivity(intent)
    }
}
