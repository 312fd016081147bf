/*
 * Gson wrapper whose viewer field binds the viewer key; it stays null when that key is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ViewerResponse : ProGuardSafe {
    @SerializedName("viewer")
    var viewer: Viewer? = null
}
