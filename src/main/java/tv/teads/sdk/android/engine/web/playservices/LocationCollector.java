/*
 * Gets the device's last known location through a Google API client and reports it to the listener
 * as "latitude,longitude". The result is cached in a static field shared by all instances, and a
 * non-empty cache is returned at once without connecting. If both location permissions are denied
 * it fails right away. Otherwise the client connects, and whichever connection callback fires
 * reports the outcome and then releases the client. Each failure path clears the cache to "".
 */
package tv.teads.sdk.android.engine.web.playservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationCollector implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Shared by all instances; an empty or null value means no location is cached.
     */
    public static String cachedLocation;

    public GoogleApiClient apiClient;
    public LocationListener listener;

    public LocationCollector(LocationListener listener) {
        this.listener = listener;
    }

    public void requestLocation(Context context) {
        if (!TextUtils.isEmpty(cachedLocation)) {
            listener.a(true, cachedLocation);
            return;
        }
        // Either permission is enough; the request fails only when both fine and coarse are
        // denied.
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                context.getPackageName())
                != PackageManager.PERMISSION_GRANTED
                && context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        context.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {

            cachedLocation = "";
            listener.a(false, "No permission");
        } else {
            apiClient =
                    new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();

            // Connect the client.
            apiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                // Stored as the two numbers joined by a comma, for example "12.5,-3.25".
                cachedLocation = location.getLatitude() + "," + location.getLongitude();
                listener.a(true, cachedLocation);
            } else {
                cachedLocation = "";
                listener.a(false, "Null location");
            }
        } catch (Throwable t) {
            cachedLocation = "";
            listener.a(false, "Exception " + t.toString());
        }
        // Released after every attempt, so each uncached request builds a new client.
        releaseClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        cachedLocation = "";
        listener.a(false, "Connection failed");
        releaseClient();
    }

    @Override
    public void onConnectionSuspended(int i) {
        cachedLocation = "";
        listener.a(false, "Connection suspended");
        releaseClient();
    }

    public final void releaseClient() {
        if (apiClient != null) {
            // Callbacks are unregistered before disconnecting, so the released client sends no
            // more results here.
            apiClient.unregisterConnectionCallbacks(this);
            apiClient.unregisterConnectionFailedListener(this);
            apiClient.disconnect();
        }
    }
}
