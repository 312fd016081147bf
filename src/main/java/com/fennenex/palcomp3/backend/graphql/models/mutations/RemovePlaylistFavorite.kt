/*
 * Playlist unfavorite input. id and trackId, keyed trackID, are constructor parameters defaulting
 * to null, so it can be built with neither. clientMutationId is declared in the body.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RemovePlaylistFavorite(
        @SerializedName("id") var id: String? = null,
        @SerializedName("trackID") var trackId: Int? = null
) : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""
}
