/*
 * Holds a highlight's medium and extraSmall thumbnails as Image objects, each null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HighlightThumbnails: ProGuardSafe {

    @SerializedName("medium")
    val medium: Image? = null

    @SerializedName("extraSmall")
    val extraSmall: Image? = null
}
