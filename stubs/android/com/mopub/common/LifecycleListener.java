// Stand-in for the MoPub SDK's LifecycleListener (com.mopub.common.LifecycleListener), which no registry serves:
// activity lifecycle callbacks an adapter may want forwarded. The app's adapters return none.
package com.mopub.common;

public interface LifecycleListener {
}
