/*
 * Five source categories for a playable, with no Gson name overrides.
 */
package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class PlayableSourceType : ProGuardSafe {
    EXTERNAL,
    ONLINE,
    DOWNLOADED,
    CACHED,
    TEMPORARY_EXTERNAL
}
