package com.fennenex.cifraclubads.core.banner

import android.view.View

/** Builds the app's own view shown in a banner slot when no ad came. */
interface FallbackBannerConstructor {
    /** The fallback for this size, or null to leave the slot empty. */
    fun createFallbackView(size: Banner.Size): View?

    /** True when the app has not said what to show for a slot without an ad. */
    fun isFallbackUnset(): Boolean
}
