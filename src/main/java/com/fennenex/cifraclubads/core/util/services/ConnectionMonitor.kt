package com.fennenex.cifraclubads.core.util.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fennenex.cifraclubads.core.util.NetworkUtils
import java.util.Vector

/**
 * Observes users' network connection and calls all [listeners] subscribed when
 * the connectivity was changed.
 */
object ConnectionMonitor : BroadcastReceiver() {

    private var isConnected = false

    /**
     * Vector synchronises each add, remove and copy on the list itself; listeners are notified
     * from a copy, so one may add or remove listeners while being notified.
     */
    private val listeners = Vector<ConnectivityListener>()

    override fun onReceive(context: Context, intent: Intent) {
        val hasConnection = NetworkUtils.isNetworkAvailable(context)
        // Listeners hear only real changes. Because the state starts as disconnected, a first
        // broadcast with no connection notifies nobody.
        if (hasConnection != isConnected) {
            listeners.toTypedArray().forEach {
                it.onConnectivityChange(hasConnection)
            }
            // Stored after notifying, so listeners see the new value only through the argument.
            isConnected = hasConnection
        }
    }

    fun addListener(listener: ConnectivityListener) = listeners.add(listener)

    fun removeListener(listener: ConnectivityListener) = listeners.remove(listener)

    interface ConnectivityListener {
        fun onConnectivityChange(isConnected: Boolean)
    }
}
