/*
 * Input for favoriting an episode. clientMutationId and id are both non-null and start as empty
 * strings.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class EpisodeFavoriteInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId : String = ""

    @SerializedName("id")
    var id : String = ""
}
