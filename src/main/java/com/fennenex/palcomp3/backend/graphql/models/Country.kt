/*
 * Gson-mapped country record with an id and its name under three separate language keys.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Country : ProGuardSafe {

    companion object {
        const val BRAZIL_ID = 27
    }

    @SerializedName("countryID")
    var countryId: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("nameES")
    var nameEs: String = ""

    @SerializedName("nameEN")
    var nameEn: String = ""

    /**
     * Computed on each read from countryId: 27 gives true, while a missing countryID key leaves 0
     * and gives false.
     */
    val isBrazil: Boolean
        get() = countryId == BRAZIL_ID
}
