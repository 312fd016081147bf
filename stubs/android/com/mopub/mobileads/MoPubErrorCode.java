// Stand-in for the MoPub SDK's MoPubErrorCode (com.mopub.mobileads.MoPubErrorCode) (mopub-sdk, served on Maven Central at 5.8.0-5.17.0, but the app's adapters
// use both the custom-event API of up to 5.12 and the BaseAd API of 5.13 on, which no one version has): the
// error codes the app's adapters report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NETWORK_NO_FILL(3, "No fill."),
    NETWORK_INVALID_STATE(7, "Third-party network failed due to invalid internal state."),
    ADAPTER_CONFIGURATION_ERROR(8, "Adapter configuration error."),
    FULLSCREEN_LOAD_ERROR(11, "Error loading fullscreen ad."),
    UNSPECIFIED(10000, "Unspecified error.");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
