/*
 * Playlist sort orders; Gson matches these by constant name, so renaming one changes the value it
 * reads or writes.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class PlaylistsSortEnum : ProGuardSafe {
    TOP_DAILY,
    TOP_WEEKLY,
    TOP_MONTHLY,
    TOP_ALLTIME,
    UPDATED_AT_DESC,
    CREATED_AT_DESC,
    CREATED_AT_ASC
}
