/*
 * Gson-mapped clip highlight block: title and subtitle strings plus a nullable list of Clip items
 * read from the clips key.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ClipHighlight: ProGuardSafe {

    @SerializedName("title")
    var title: String = ""

    @SerializedName("subtitle")
    var subtitle: String = ""

    @SerializedName("clips")
    var clips: List<Clip>? = null
}
