// Stand-in for the Teads ad SDK (tv.teads.sdk.android), which Maven Central doesn't serve: just the members the
// app's ad adapters call, under the (obfuscated) names they call them by. It serves no ad: every load answers
// onAdFailedToLoad to the ad's listener, on the main thread.
package tv.teads.sdk.android;

public class AdSettings {
    private AdSettings() {
    }

    public static class Builder {
        /** A setting switch the adapters turn on; no ad is served either way. */
        public Builder f() {
            return this;
        }

        /** A setting switch the adapters turn on; no ad is served either way. */
        public Builder t() {
            return this;
        }

        /** Builds the settings. */
        public AdSettings c() {
            return new AdSettings();
        }
    }
}
