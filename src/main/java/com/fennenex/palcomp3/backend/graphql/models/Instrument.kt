/*
 * Gson model of an instrument; name and photo default to an empty string and an empty Image
 * instead of null.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Instrument : ProGuardSafe {
    @SerializedName("name")
    var name: String = ""
    @SerializedName("photo")
    var photo: Image = Image()
}
