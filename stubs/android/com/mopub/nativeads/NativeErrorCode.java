// Stand-in for the MoPub SDK's NativeErrorCode (com.mopub.nativeads.NativeErrorCode), which no registry serves.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_ADAPTER_CONFIGURATION_ERROR
}
