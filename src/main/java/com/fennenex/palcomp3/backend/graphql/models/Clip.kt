/*
 * Gson-mapped clip: a title plus an optional Song read from the music key, null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Clip: ProGuardSafe {

    @SerializedName("title")
    var title: String = ""

    @SerializedName("music")
    var music: Song? = null
}
