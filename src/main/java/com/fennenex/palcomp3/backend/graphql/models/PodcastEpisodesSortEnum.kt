/*
 * Two episode orderings: by publication date, newest first or oldest first.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class PodcastEpisodesSortEnum : ProGuardSafe {
    PUBLISH_DATE_DESC,
    PUBLISH_DATE_ASC
}
