/*
 * Wraps the podcastEpisode field of a GraphQL response; it stays null when that field is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PodcastEpisodeResponse : ProGuardSafe {
    @SerializedName("podcastEpisode")
    var podcastEpisode: PodcastEpisode? = null
}
