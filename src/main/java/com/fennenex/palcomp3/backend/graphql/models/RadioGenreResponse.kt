/*
 * Wraps the radioGenre field of a GraphQL response; it stays null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RadioGenreResponse : ProGuardSafe {
    @SerializedName("radioGenre")
    var radioGenre : RadioGenre? = null
}
