/*
 * Tracks whether internet is available and tells listeners only when that state flips. The shared
 * instance registers itself for system connectivity broadcasts. Each broadcast or updateConnection
 * call checks the network, then updates the flag in a coroutine on the default dispatcher, under a
 * mutex. Adding and removing listeners also run as coroutines under that mutex, so they take
 * effect later, in the order they get the lock.
 */
package com.fennenex.palcomp3.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION

import com.fennenex.utillibrary.IO.NetworkConnection

import java.util.Vector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.CoroutineContext

import com.fennenex.palcomp3.services.DownloadService

class ConnectionMonitor private constructor(): BroadcastReceiver(), CoroutineScope {

    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Default

    interface Listener {
        fun onConnectivityChange(isConnected: Boolean)
    }

    private val listeners = Vector<Listener>()
    private val mutex = Mutex()

    private var connected = false

    fun register(context: Context) {
        context.registerReceiver(this, IntentFilter(CONNECTIVITY_ACTION))
        updateConnection(context)
    }

    fun unregister(context: Context) {
        try {
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {}
    }

    fun addListener(listener: Listener) {
        launch {
            mutex.withLock {
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: Listener) {
        launch {
            mutex.withLock {
                listeners.remove(listener)
            }
        }
    }

    /**
     * Returns the flag before the refresh started here has finished, so the result may still
     * reflect the previous check.
     */
    fun isConnected(context: Context?): Boolean {
        updateConnection(context)
        return connected
    }

    fun updateConnection(context: Context?) {
        launch {
            val hasInternet = NetworkConnection.isInternetAvailable(context)
            setConnectedState(hasInternet)
        }
    }

    suspend fun setConnectedState(connected: Boolean) {
        mutex.withLock {
            // Starts false, so a first check that finds no connection notifies nobody.
            if (this.connected != connected) {
                // Callbacks run on a background thread while the mutex is held.
                listeners.forEach { it.onConnectivityChange(connected) }
            }
            this.connected = connected
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val hasInternet = NetworkConnection.isInternetAvailable(context)
        launch {
            setConnectedState(hasInternet)
        }
        // On losing connection, the download service's timer is reset, but only if an instance
        // exists.
        if (!hasInternet) {
            DownloadService.getInstance()?.resetServiceTimer()
        }
    }

    companion object {
        private val instance = ConnectionMonitor()
        fun getInstance(): ConnectionMonitor = instance
    }
}
