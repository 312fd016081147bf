package com.fennenex.cifraclubads.core.interstitial

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver as LifecycleAware
import androidx.lifecycle.LifecycleOwner as LifecycleSource

/**
 * Observer the interstitial lib when activity is running.
 *
 * Use [LifecycleAware] to get status of activity automatically!
 */
internal class InterstitialObserver : LifecycleAware {

    /**
     * Same as the ON_DESTROY handler, so a direct call and the lifecycle event behave alike.
     */
    fun destroyActivity(activity: Activity) {
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Keep
    fun onActivityResume(source: LifecycleSource) {
        // Throws ClassCastException if the lifecycle source is not an Activity.
        val activity = source as Activity
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Keep
    fun onActivityDestroyed(source: LifecycleSource) {
        val activity = source as Activity
        destroyActivity(activity)
    }
}
