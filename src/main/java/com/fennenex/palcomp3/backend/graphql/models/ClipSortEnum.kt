/*
 * Sort orders for clips: by date, or top across all time, week or month.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class ClipSortEnum : ProGuardSafe {
    DATE,
    TOP_ALLTIME,
    TOP_WEEKLY,
    TOP_MONTHLY
}
