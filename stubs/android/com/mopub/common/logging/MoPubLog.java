// Stand-in for the MoPub SDK's logger (com.mopub.common.logging.MoPubLog) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has): it writes to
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
