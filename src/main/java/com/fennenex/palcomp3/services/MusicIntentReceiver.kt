/*
 * Hands each received intent to a MusicIntentHandler in a posted handler task. If the broadcast is
 * ordered, it is aborted so lower-priority receivers do not get it.
 */
package com.fennenex.palcomp3.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler

import unnamed.MusicIntentHandler
import unnamed.logDebug

class MusicIntentReceiver : BroadcastReceiver() {

    private val handler = MusicIntentHandler()

    override fun onReceive(context: Context, intent: Intent) {
        logDebug("onReceive() called with: context = [$context], intent = [$intent]")
        Handler().post {
            handler.handleIntent(intent)
        }
        // Any exception from aborting is only printed.
        try {
            if (isOrderedBroadcast) abortBroadcast()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
