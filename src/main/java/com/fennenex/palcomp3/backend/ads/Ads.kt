package com.fennenex.palcomp3.backend.ads

object Ads {
    /** Where an interstitial is shown. */
    enum class AdPlacements {
        PLAYER
    }
}
