/*
 * Maps a nullable list of strings to the JSON key genres, alongside a read-only clientMutationId
 * that starts empty.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class SetUserFavoriteGenresInput : ProGuardSafe {

    @SerializedName("genres")
    var genresDns: List<String>? = null

    @SerializedName("clientMutationId")
    val clientMutationId: String = ""
}
