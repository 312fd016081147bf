package com.fennenex.cifraclubads.core.banner

/** The banner sizes a BannerView takes; [value] is the one of the adSize layout attribute. */
enum class BannerSize(val value: Int) {
    BANNER_300_250(0),
    BANNER_320_50(1),
    BANNER_ANCHORED_ADAPTIVE(2),
    BANNER_INLINE_ADAPTIVE_SMALL(3),
    BANNER_INLINE_ADAPTIVE_LARGE(4);

    companion object {
        /** The size named by an ad server's "ad_size" extra (the constant's name, any case), or null. */
        @JvmStatic
        fun fromString(name: String): BannerSize? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
