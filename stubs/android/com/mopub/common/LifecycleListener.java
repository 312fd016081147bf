// Stand-in for the MoPub SDK's LifecycleListener (com.mopub.common.LifecycleListener) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has):
// activity lifecycle callbacks an adapter may want forwarded. The app's adapters return none.
package com.mopub.common;

public interface LifecycleListener {
}
