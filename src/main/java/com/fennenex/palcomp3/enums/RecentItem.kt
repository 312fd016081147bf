/*
 * Names the four kinds of entries a recent-items list can hold.
 */
package com.fennenex.palcomp3.enums

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class RecentItem : ProGuardSafe {
    MUSIC,
    DISC,
    ARTIST,
    PLAYLIST
}
