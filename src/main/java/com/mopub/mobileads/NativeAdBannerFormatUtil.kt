package com.mopub.mobileads

/**
 * Reads the native-ad banner settings from an adapter's server extras: "adUnitID" and "nativeAdType"
 * (RECTANGLE or SQUARE).
 */
object NativeAdBannerFormatUtil {
    enum class NativeAdType {
        RECTANGLE,
        SQUARE
    }

    @JvmStatic
    fun getAdUnitId(serverExtras: Map<String, String>?): String? = serverExtras?.get("adUnitID")

    /** Null when the extra is missing or names no type. */
    @JvmStatic
    fun getNativeAdType(serverExtras: Map<String, String>?): NativeAdType? =
        NativeAdType.values().firstOrNull { it.name == serverExtras?.get("nativeAdType") }
}
