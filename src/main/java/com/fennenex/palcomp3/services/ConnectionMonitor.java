/*
 * Keeps one process-wide connection flag in static state and tells registered listeners when it
 * changes. isConnected fills the flag on its first call, refreshConnectivity overwrites it on
 * demand, and onReceive re-checks it on each broadcast. When a broadcast finds that
 * NetworkConnection.isInternetAvailable disagrees with the cached flag, every listener hears the
 * new value first, then a loss triggers the playback session's handleDisconnect, and only after
 * that is the cache updated.
 */
package com.fennenex.palcomp3.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.fennenex.utillibrary.IO.NetworkConnection;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PlaybackSession;

public class ConnectionMonitor extends BroadcastReceiver {

    public static interface ConnectivityListener {
        void onConnectivityChange(final boolean isConnected);
    }

    private static final AtomicBoolean connected = new AtomicBoolean();
    /**
     * Once set, isConnected stops querying the network and returns the cached value, so a
     * broadcast that arrives first also suppresses that initial query.
     */
    private static final AtomicBoolean connectivityChecked = new AtomicBoolean();
    /**
     * Vector makes each add and remove synchronized, so services can register from different
     * threads.
     */
    private static final List<ConnectivityListener> listeners = new Vector<>();

    public static boolean isConnected(@NonNull final Context context) {
        if (!connectivityChecked.get()) {
            refreshConnectivity(context);
            connectivityChecked.set(true);
        }

        return connected.get();
    }

    public static void refreshConnectivity(@NonNull final Context context) {
        connected.set(NetworkConnection.isInternetAvailable(context));
    }

    public static void addListener(@NonNull final ConnectivityListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NonNull final ConnectivityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(@NonNull final Context context, @NonNull final Intent intent) {
        connectivityChecked.set(true);

        boolean connected = NetworkConnection.isInternetAvailable(context);
        // Nothing fires unless the state flips: with a cached true and a new check of false,
        // listeners get false and handleDisconnect runs; a second false broadcast does nothing.
        if (connected != ConnectionMonitor.connected.get()) {
            for (final ConnectivityListener listener : listeners) {
                listener.onConnectivityChange(connected);
            }

            if (!connected) {
                PlaybackSession.getInstance().handleDisconnect();
            }

            // This is written after the callbacks, so a listener that calls isConnected during
            // onConnectivityChange still sees the previous state.
            ConnectionMonitor.connected.set(connected);
        }
    }

}
