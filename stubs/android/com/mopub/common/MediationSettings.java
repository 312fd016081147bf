// Stand-in for the MoPub SDK's MediationSettings (com.mopub.common.MediationSettings) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has):
// the marker of per-network settings an app registers for an ad unit.
package com.mopub.common;

public interface MediationSettings {
}
