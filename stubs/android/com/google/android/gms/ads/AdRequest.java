// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK
// (play-services-ads), which no package registry serves.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's error code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
