/*
 * Maps the GraphQL field similarSongsWithMode to a connection of songs, which stays null when
 * absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class SimilarSongsResponse : ProGuardSafe {
    @SerializedName("similarSongsWithMode")
    var similarSongs : GraphQLConnection<Song>? = null
}
