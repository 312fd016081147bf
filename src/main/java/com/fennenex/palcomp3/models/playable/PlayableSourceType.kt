/*
 * Lists five playable source kinds; declaration order sets each constant's ordinal.
 */
package com.fennenex.palcomp3.models.playable

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class PlayableSourceType : ProGuardSafe {

    EXTERNAL,
    ONLINE,
    DOWNLOADED,
    CACHED,
    TEMPORARY_EXTERNAL

}
