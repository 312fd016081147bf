/*
 * Gson-mapped cover image: full width and height, a crop position, a dominant color string, and
 * URLs for the cropped and full image.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Cover: ProGuardSafe {

    /**
     * Float that stays 0f when the cropPosition key is absent.
     */
    @SerializedName("cropPosition")
    var cropPosition : Float = 0f

    @SerializedName("fullHeight")
    var fullHeight : Int = 0

    @SerializedName("fullWidth")
    var fullWidth : Int = 0

    @SerializedName("dominantColor")
    var dominantColor : String = ""

    /**
     * The JSON keys spell URL in capitals, unlike the property names.
     */
    @SerializedName("croppedURL")
    var croppedUrl : String = ""

    @SerializedName("fullURL")
    var fullUrl : String = ""
}
