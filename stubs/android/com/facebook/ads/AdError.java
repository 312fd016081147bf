// Stand-in for the Facebook Audience Network SDK (com.facebook.ads) (audience-network-sdk, served on Maven Central up to 5.8.0:
// its implementation is a DEX file in its assets that it loads at run time, which the JVM under Robolectric can't load): just the members the
// app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
