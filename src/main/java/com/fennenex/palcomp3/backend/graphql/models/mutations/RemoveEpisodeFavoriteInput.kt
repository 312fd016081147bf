/*
 * Episode unfavorite input. clientMutationId is non-null and starts empty, while id is nullable,
 * unlike in EpisodeFavoriteInput.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RemoveEpisodeFavoriteInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String = ""

    @SerializedName("id")
    var id: String? = null
}
