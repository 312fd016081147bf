/*
 * Wraps the "topArtist" connection of artists, which stays null when the response lacks that key.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class TopArtistsResponse : ProGuardSafe {
    @SerializedName(value = "topArtist") var topArtists: GraphQLConnection<Artist>? = null
}
