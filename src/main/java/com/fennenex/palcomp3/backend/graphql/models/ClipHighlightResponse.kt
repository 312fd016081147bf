/*
 * Holds the ClipHighlight read from the clipHighlight key; it stays null when that key is missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ClipHighlightResponse: ProGuardSafe {

    @SerializedName("clipHighlight")
    var clipHighlight: ClipHighlight? = null
}
