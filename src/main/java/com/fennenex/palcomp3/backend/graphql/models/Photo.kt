/*
 * Gson model of one photo, where photoID maps to id. Width and height stay null when absent, while
 * url and dominantColor default to empty strings. This model reads dominantColor in camelCase,
 * unlike Image's dominant_color.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Photo : ProGuardSafe {
    @SerializedName("photoID")
    var id: Long = 0
    @SerializedName("albumID")
    var albumID: Long = 0
    @SerializedName("url")
    var url: String = ""
    @SerializedName("dominantColor")
    var dominantColor: String = ""
    @SerializedName("width")
    var width: Int? = null
    @SerializedName("height")
    var height: Int? = null
}
