/*
 * Playlist favorite input in which the id property is serialized under the key playlistID; both
 * fields are nullable.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PlaylistFavoriteMutationInput : ProGuardSafe {
    @SerializedName("clientMutationId")
    var clientMutationId: String? = ""

    @SerializedName("playlistID")
    var id: String? = null
}
