/*
 * Lifecycle observer whose annotated methods the lifecycle calls on resume and destroy of the
 * owner it is added to. Each callback casts the owner to Activity, so it may only be registered on
 * an activity's lifecycle; destroy hands that activity to destroyActivity.
 */
package com.fennenex.cifraclubads.core.interstitial

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer the interstitial lib when activity is running.
 *
 * Use [LifecycleObserver] to get status of activity automatically!
 */
internal class InterstitialObserver : LifecycleObserver {

    fun destroyActivity(activity: Activity) {
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Keep
    fun onActivityResume(source: LifecycleOwner) {
        val activity = source as Activity
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Keep
    fun onActivityDestroyed(source: LifecycleOwner) {
        val activity = source as Activity
        destroyActivity(activity)
    }
}
