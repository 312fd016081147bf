/*
 * Fetches the Google advertising id and the limit-ad-tracking flag on a background thread, then
 * hands both to the listener on the main thread. Any failure, including missing Play Services
 * classes, is logged, and the result falls back to an empty id and false.
 */
package tv.teads.sdk.android.engine.web.playservices;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import unnamed.TeadsLog;
import android.util.Pair;

public class AdvertisingInfoTask extends AsyncTask<Context, Void, Pair<String, Boolean>> {

    public Listener listener;

    public AdvertisingInfoTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Pair<String, Boolean> doInBackground(Context... params) {

        // These defaults are returned whenever the lookup fails.
        String advertisingId = "";
        Boolean limitAdTrackingEnabled = false;

        // Only the first context passed to execute is used.
        Context context = params[0];

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                advertisingId = info.getId();
                limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
            } else {
                // A null Info is turned into an exception so it is logged the same way as other
                // failures.
                throw new NullPointerException("Unable to retrieve AdvertisingId, null IdInto");
            }

        } catch (Throwable t) {
            // Missing-class errors get their own log message about the absent dependency.
            if (t instanceof NoClassDefFoundError || t instanceof ClassNotFoundException) {
                TeadsLog.error("AdvertisingInfoTask",
                        "Google Play Services is not available, did you forget to add it to your dependencies?", t);
            } else {
                TeadsLog.error("AdvertisingInfoTask", "Exception while getting AdvertisingId", t);
            }
        }

        return new Pair<>(advertisingId, limitAdTrackingEnabled);
    }

    @Override
    public void onPostExecute(Pair<String, Boolean> result) {
        super.onPostExecute(result);

        // A null flag is read as false before unboxing.
        boolean limitAdTrackingEnabled = result.second != null ? result.second : false;

        // notify listener
        listener.onAdvertisingIdReceived(result.first, limitAdTrackingEnabled);
    }

    public interface Listener {
        void onAdvertisingIdReceived(String advertisingId, boolean limitTracking);
    }
}
