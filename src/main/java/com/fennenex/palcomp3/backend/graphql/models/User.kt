/*
 * Gson model of a user exposing only its "radio" connection of songs.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class User : ProGuardSafe {
    @SerializedName(value = "radio") var radio: GraphQLConnection<Song>? = null
}
