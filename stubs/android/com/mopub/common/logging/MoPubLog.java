// Stand-in for the MoPub SDK's logger (com.mopub.common.logging.MoPubLog), which no registry serves: it writes to
// the Android log.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {
    public enum AdapterLogEvent {
        SHOW_ATTEMPTED,
        SHOW_FAILED,
        CUSTOM
    }

    public static void log(String adNetworkId, AdapterLogEvent event, Object... args) {
        Log.d("MoPub", adNetworkId + " " + event + " " + Arrays.toString(args));
    }
}
