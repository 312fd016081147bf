/*
 * Gson-mapped holder for a latitude/longitude pair with an accuracy value; each field stays null
 * when the JSON omits it.
 */
package com.fennenex.palcomp3.backend.database.v2.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HomeHitCoordinates : ProGuardSafe {

    @SerializedName("latitude")
    var latitude: Float? = null

    @SerializedName("longitude")
    var longitude: Float? = null

    @SerializedName("accuracy")
    var accuracy: Float? = null
}
