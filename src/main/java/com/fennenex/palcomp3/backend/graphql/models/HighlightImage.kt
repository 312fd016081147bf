package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Model representing the image`s size and url related with the highlight
 */
class HighlightImage: ProGuardSafe {

    /**
     * Large image
     */
    @SerializedName("large")
    var large: Image? = null

    /**
     * Medium image
     */
    @SerializedName("medium")
    var medium: Image? = null

    /**
     * Small image
     */
    @SerializedName("small")
    var small: Image? = null
}
