/*
 * Five song ordering constants; without SerializedName, Gson maps each by its own name.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class SongSortByEnum : ProGuardSafe {
    CREATED_AT, TOP_WEEKLY, TOP_MONTHLY, TOP_ALLTIME, SUPER_DESTAQUE
}
