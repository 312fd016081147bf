/*
 * Podcast mutation input. clientMutationId is non-null and defaults to empty, while id may be
 * null.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PodcastInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String = ""

    @SerializedName("id")
    var id: String? = null
}
