package com.fennenex.palcomp3.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.fennenex.palcomp3.Backend.Patterns;

/**
 * Receives connectivity changes from the system and notifies the player when the
 * internet connection is lost or restored.
 */
public class InternetConnectionMonitor extends BroadcastReceiver {
    
    /**
     * Static so the last known state survives between receiver instances, since a new one may
     * handle each broadcast. It starts false, so the first connected broadcast counts as a change.
     */
    private static boolean wasConnected = false;

    /**
     * This listener is used to deal with internet connection status changes.
     */
    public static interface OnInternetStatusChangeListener {
        /**
         * Called when the internet connection status changes.
         * @param connected True if there is an internet connection, false otherwise.
         * @param isCellular Extra connection info, may be null.
         */
        public void onInternetStatusChange(boolean connected, Object isCellular);
    }

    /**
     * Seeds the shared static state so the next broadcast is compared against a known value.
     */
    public void setConnectionState(boolean newState){
        InternetConnectionMonitor.wasConnected = newState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra defaults to false, which is treated as connected.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Log.d("InternetConnectionMonitor", "wasConnected: " + Boolean.toString(wasConnected) + ", noConnectivity: " + Boolean.toString(noConnectivity));

        // Only real transitions notify the player; repeated broadcasts with an unchanged state are
        // ignored.
        if (wasConnected != !noConnectivity) {

            if (noConnectivity) {
                // Updates when the connection is lost.
                Log.d("InternetConnectionMonitor", "Connection lost");

                PlayerController mediaPlayer = Patterns.mediaPlayer;
                // The player may not be available, so check for null.
                if (mediaPlayer != null )
                    mediaPlayer.onInternetStatusChange(false, null);

                // Updated even when there is no player, so later broadcasts are still compared
                // correctly.
                wasConnected = false;

            } else {
                // Connectivity is available.
                Log.d("InternetConnectionMonitor", "Connected");

                PlayerController mediaPlayer = Patterns.mediaPlayer;
                if (mediaPlayer != null )
                    mediaPlayer.onInternetStatusChange(true, null);

                wasConnected = true;
            }
        }
    }
}
