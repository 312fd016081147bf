// Stand-in for the MoPub SDK's AdData (com.mopub.mobileads.AdData) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has): the server extras
// the host hands an adapter.
package com.mopub.mobileads;

import java.util.Map;
import java.util.TreeMap;

public class AdData {
    private final Map<String, String> extras = new TreeMap<>();

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }
}
