package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Represents a favorite status associated with an User.
 */
class UserFavoritePodcastEpisodesStatus : ProGuardSafe {
    /**
     * The id is a String here, unlike the Int id of album status.
     */
    @SerializedName("id") var id: String = ""
    @SerializedName("favorite") var favorite: Boolean = false
}
