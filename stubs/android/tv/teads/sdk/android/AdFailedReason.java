// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

public class AdFailedReason {
    public static final int NO_ADS = 1;

    private final int code;
    private final String message;

    public AdFailedReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }

    static AdFailedReason noAds() {
        return new AdFailedReason(NO_ADS, "No ads");
    }
}
