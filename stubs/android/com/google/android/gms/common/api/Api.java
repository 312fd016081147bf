// Stand-in for Google Play services (com.google.android.gms), which no registry serves: just the members the
// Melsadex SDK pieces in the app call. Play services are not on this device: a client's connection fails with
// SERVICE_MISSING and the advertising id is not available.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
