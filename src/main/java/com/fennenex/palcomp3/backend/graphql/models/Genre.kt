/*
 * Genre model whose properties are constructor parameters with defaults, so it can be built in
 * code as well as parsed by Gson.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * The slug key lands in dns and genreID in id; musicsTotal is a Long, unlike the Int id.
 */
class Genre(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("genreID")
        var id: Int = 0,
        @SerializedName("slug")
        var dns: String = "",
        @SerializedName("icon")
        var icon: String = "",
        @SerializedName("dominantColor")
        var dominantColor: String = "",
        @SerializedName("totalMusics")
        var musicsTotal: Long = 0,
        @SerializedName("cover")
        var cover: Cover? = null
) : ProGuardSafe {

    /**
     * Nested cover type, separate from the top-level Cover model; only the x600 string is read.
     */
    class Cover : ProGuardSafe {

        @SerializedName("x600")
        var x600: String = ""
    }
}
