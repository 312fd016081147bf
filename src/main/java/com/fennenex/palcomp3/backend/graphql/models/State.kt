/*
 * Gson model of a state with a numeric id, initials and a name, each kept at 0 or empty when its
 * key is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class State : ProGuardSafe {
    @SerializedName(value = "stateID") var stateId: Int = 0
    @SerializedName(value = "initials") var initials: String = ""
    @SerializedName(value = "name") var name: String = ""
}
