/*
 * Wraps the "topMusic" connection of songs, which stays null when the response lacks that key.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class TopSongsResponse : ProGuardSafe {
    @SerializedName(value = "topMusic") var topSongs: GraphQLConnection<Song>? = null
}
