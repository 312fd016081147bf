/*
 * Input for removing a reaction, naming the item by its ID and its ReactedItemsEnum type. Unlike
 * AddReactionMutationInput, it carries no reaction value, and its clientMutationId is nullable.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.graphql.models.ReactedItemsEnum
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RemoveReactionInput : ProGuardSafe {

    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""
    @SerializedName("itemID")
    var itemId: Long? = null
    @SerializedName("itemType")
    var itemType: ReactedItemsEnum? = null
}
