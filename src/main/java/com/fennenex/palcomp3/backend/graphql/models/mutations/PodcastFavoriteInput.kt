/*
 * Podcast favorite input with a nullable id that starts null and a clientMutationId that starts
 * empty.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PodcastFavoriteInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""

    @SerializedName("id")
    var id: String? = null
}
