/*
 * Polls a ProgressSource on a repeating task and passes the current item's percent and index to
 * every registered ProgressListener. The timer starts on ON_CREATE, when the first listener is
 * added, and when PlayerManager sees the player ready. It stops on ON_DESTROY and when
 * PlayerManager seeks or skips.
 */
package com.fennenex.stories.player

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleObserver
import unnamed.RepeatingTask
import java.util.Vector

class PlayerProgressUpdater(lifecycle: Lifecycle, private val progressGetter: ProgressSource): LifecycleObserver {
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs this
     * object.
     */
    private val handler = Handler()
    private val listeners = Vector<ProgressListener>()
    private val progressTimer = object: RepeatingTask(handler, (100).toLong()) {
        override fun onTick() = dispatchProgress()
    }

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Null and already present listeners are ignored; only the add that takes the list from 0 to 1
     * listener starts the timer.
     */
    fun addListener(listener: ProgressListener?) {
        if(listener != null) {
            synchronized(listeners, {
                var added = false
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                    added = true
                }
                if (added && listeners.size == 1) {
                    startTimer()
                }
            })
        }
    }

    fun startTimer() {
        progressTimer.start()
    }

    fun stopTimer() {
        progressTimer.stop()
    }

    /**
     * The source is read outside the lock, while listeners are called while holding it, so an
     * addListener from another thread waits until the round finishes.
     */
    private fun dispatchProgress() {
        val progressPercent = progressGetter.getProgressPercent()
        val index = progressGetter.getPosition()
        synchronized(listeners, {
            for (listener in listeners) {
                listener.onProgress(progressPercent, index)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        startTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        stopTimer()
    }

    interface ProgressSource {
        fun getProgressPercent(): Int
        fun getPosition(): Int
    }

    interface ProgressListener {
        fun onProgress(currentPercent: Int, index: Int)
    }
}
