/*
 * Generic favorite input. Its nullable id starts null, and its nullable clientMutationId starts
 * empty.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class FavoriteInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId : String? = ""

    @SerializedName("id")
    var id : String? = null
}
