// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: just the members the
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
