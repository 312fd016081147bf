/*
 * Holds the launch-interstitial settings read from JSON, with defaults kept when a key is absent.
 */
package com.fennenex.palcomp3.backend.ads

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class InterstitialAtLaunchArgs : ProGuardSafe {
    companion object {
        const val ENABLED = "enabled"
        const val TIMEOUT = "timeout"
    }

    /**
     * The setter is private, so only deserialization changes this flag after construction.
     */
    @SerializedName(value = ENABLED) var enabled: Boolean = false
        private set
    @SerializedName(value = TIMEOUT) val timeout: Long = 10001L
}
