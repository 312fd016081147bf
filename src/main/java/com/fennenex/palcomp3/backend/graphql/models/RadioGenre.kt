/*
 * Pairs a genre with a connection of songs for a genre radio; the songs come from the JSON key
 * musics.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RadioGenre : ProGuardSafe {
    @SerializedName("genre")
    var genre : Genre? = null

    @SerializedName("musics")
    var songs: GraphQLConnection<Song>? = null
}
