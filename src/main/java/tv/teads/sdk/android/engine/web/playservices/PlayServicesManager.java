/*
 * Collects the advertising id and the device location and keeps them in static fields shared by
 * every instance, so values already held are not fetched again. fetchData starts an
 * AdvertisingInfoTask when no id is stored, or else replays the stored id to the listener. It then
 * requests a location through LocationCollector unless location is disabled or already stored.
 * Results come back through onAdvertisingIdReceived and a(), which update the statics.
 */
package tv.teads.sdk.android.engine.web.playservices;

import android.content.Context;
import android.text.TextUtils;

import unnamed.TeadsLog;

public class PlayServicesManager implements LocationListener, AdvertisingInfoTask.Listener {

    // static values, stored to avoid requesting them more than one time
    public static String advertisingId;
    public static String location;
    public static Boolean advertisingIdLimited = false;

    public OnAdvertisingIdAvailableListener advertisingIdListener;
    public Context context;

    public PlayServicesManager(Context context) {
        if (context != null) {
            // The application context is kept; if null is passed, the context stays null.
            this.context = context.getApplicationContext();
        }
    }


    public void setAdvertisingIdListener(OnAdvertisingIdAvailableListener advertisingIdListener) {
        this.advertisingIdListener = advertisingIdListener;
    }

    public void fetchData(boolean disableLocation) {
        // Only null triggers a fetch, so an empty id from a failed task counts as stored.
        if (advertisingId == null) {
            new AdvertisingInfoTask(this).execute(context);
        } else if (advertisingIdListener != null) {
            advertisingIdListener.onAdvertisingIdAvailable(advertisingId, advertisingIdLimited);
        }
        if (disableLocation) {
            // Disabling clears the stored location, so a later enabled call requests it again.
            location = "";
        } else {
            if (TextUtils.isEmpty(location)) {
                requestLocation(context);
            }
        }
    }

    public final void requestLocation(Context context) {
        try {
            LocationCollector collector = new LocationCollector(this);
            collector.requestLocation(context);
        } catch (NoClassDefFoundError e) {
            a(false, "No play services");
        }
    }

    @Override
    public void a(boolean success, String location) {
        if (success) {
            PlayServicesManager.location = location;
            TeadsLog.info("PlayServicesManager", "Location received : " + PlayServicesManager.location);
        } else {
            TeadsLog.error("PlayServicesManager", "Fail to retrieve location");
            // A failure stores "", which TextUtils.isEmpty treats as unset, so the next fetchData
            // retries.
            PlayServicesManager.location = "";
        }
    }

    @Override
    public void onAdvertisingIdReceived(String advertisingId, boolean limitAdTrackingEnabled) {
        // Stored before notifying, so later fetchData calls replay this value instead of starting
        // a new task.
        PlayServicesManager.advertisingId = advertisingId;
        PlayServicesManager.advertisingIdLimited = limitAdTrackingEnabled;
        if (advertisingIdListener != null) {
            advertisingIdListener.onAdvertisingIdAvailable(advertisingId, limitAdTrackingEnabled);
        }
    }

    public interface OnAdvertisingIdAvailableListener {
        void onAdvertisingIdAvailable(String advertisingId, boolean limitAdTrackingEnabled);
    }
}
