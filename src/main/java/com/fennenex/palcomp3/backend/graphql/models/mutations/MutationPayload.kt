/*
 * Mutation response payload that carries back only clientMutationId, which is null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class MutationPayload : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String? = null
}
