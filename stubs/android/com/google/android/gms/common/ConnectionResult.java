// Stand-in for Google Play services (com.google.android.gms), which no registry serves: just the members the
// Melsadex SDK pieces in the app call. Play services are not on this device: a client's connection fails with
// SERVICE_MISSING and the advertising id is not available.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + (errorCode == SERVICE_MISSING ? "SERVICE_MISSING" : errorCode) + "}";
    }
}
