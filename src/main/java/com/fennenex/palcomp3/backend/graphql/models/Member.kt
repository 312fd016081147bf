/*
 * Gson model of a member: memberID maps to id, which is 0 when unset, and instruments arrive as a
 * connection of Instrument.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Member : ProGuardSafe {
    @SerializedName("photo")
    var photo: Image? = null
    @SerializedName("memberID")
    var id: Int = 0
    @SerializedName("name")
    var name: String = ""
    @SerializedName("instruments")
    var instruments: GraphQLConnection<Instrument>? = null
}
