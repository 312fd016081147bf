// Stand-in for the MoPub SDK's AdData (com.mopub.mobileads.AdData), which no registry serves: the server extras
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
