/*
 * Turns screen broadcasts into a screen-off flag and reports each change of that flag to an
 * optional listener. Screen-off sets the flag and user-present clears it. Screen-on alone changes
 * nothing, so waking a locked screen keeps the flag true until the user unlocks.
 */
package com.fennenex.palcomp3.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import unnamed.logWithTag

class LockscreenBroadcastReceiver : BroadcastReceiver() {

    var listener: ((isScreenOff: Boolean) -> Unit)? = null
    /**
     * Starts false, so a first user-present broadcast notifies nobody.
     */
    private var screenOff = false

    fun setScreenOff(screenOff: Boolean) {
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff
            listener?.invoke(screenOff)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action is handled later, posted to the current thread's looper
        Handler().post {
            logWithTag("Spot", "action: ${intent?.action}")
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    setScreenOff(true)
                }

                Intent.ACTION_SCREEN_ON -> {
                }

                Intent.ACTION_USER_PRESENT -> {
                    setScreenOff(false)
                }
            }
        }
    }
}
