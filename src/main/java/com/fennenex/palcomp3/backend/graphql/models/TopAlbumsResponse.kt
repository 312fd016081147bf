/*
 * Wraps the "topDisc" connection of albums, which stays null when the response lacks that key.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class TopAlbumsResponse : ProGuardSafe {
    @SerializedName(value = "topDisc") var topAlbums: GraphQLConnection<Album>? = null
}
