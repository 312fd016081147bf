/*
 * Gson-mapped city record; a missing cityID, name or slug key leaves 0 or an empty string.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * City model class.
 */
class City : ProGuardSafe {

    @SerializedName("cityID")
    var cityId: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("slug")
    var slug: String = ""
}
