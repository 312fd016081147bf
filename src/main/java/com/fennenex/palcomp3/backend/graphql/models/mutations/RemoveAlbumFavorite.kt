/*
 * Album unfavorite input with a nullable id and a nullable clientMutationId that starts as an
 * empty string.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RemoveAlbumFavorite : ProGuardSafe {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""
}
