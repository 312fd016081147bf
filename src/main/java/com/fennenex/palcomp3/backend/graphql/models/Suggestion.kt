/*
 * Gson model of one suggestion entry that bundles highlight, album and artist connections with a
 * version string, any of which may be null.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Suggestion : ProGuardSafe {

    @SerializedName("highlights")
    var highlights: GraphQLConnection<Highlight>? = null

    @SerializedName("discs")
    var discs: GraphQLConnection<Album>? = null

    @SerializedName("artists")
    var artists: GraphQLConnection<Artist>? = null

    @SerializedName("version")
    val version: String? = ""
}
