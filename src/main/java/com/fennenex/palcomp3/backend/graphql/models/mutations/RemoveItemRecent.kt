/*
 * Input for removing a recent item. The item is named by a RecentItem under the key type and a
 * numeric ID under the key relatedID; both start null.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.enums.RecentItem
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RemoveItemRecent : ProGuardSafe {
    @SerializedName("type")
    var itemType: RecentItem? = null

    @SerializedName("relatedID")
    var relatedId: Long? = null

    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""
}
