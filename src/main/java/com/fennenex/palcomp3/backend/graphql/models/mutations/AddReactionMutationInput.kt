/*
 * Gson-serialized input for adding a reaction. The item ID, item type and reaction name the
 * target, and clientMutationId defaults to an empty string.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.graphql.models.ReactedItemsEnum
import com.fennenex.palcomp3.enums.ReactionsEnum
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class AddReactionMutationInput : ProGuardSafe {

    @SerializedName("clientMutationId")
    var clientMutationId: String = ""
    /**
     * The Kotlin name itemId is written under the JSON key itemID.
     */
    @SerializedName("itemID")
    var itemId: Long? = null
    @SerializedName("itemType")
    var itemType: ReactedItemsEnum? = null
    @SerializedName("reaction")
    var reaction: ReactionsEnum? = null
}
