/*
 * A podcast genre with its display name in three languages and the number of podcasts in it, read
 * from GraphQL JSON by Gson.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PodcastGenre : ProGuardSafe {
    @SerializedName("genreID")
    var genreID = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("nameEN")
    var nameEn: String? = null

    @SerializedName("nameES")
    var nameEs: String? = null

    /**
     * Stays 0 when the JSON omits podcastCount.
     */
    @SerializedName("podcastCount")
    var podcastCount = 0

    /** The genre's name in [language] (Portuguese unless English or Spanish). */
    fun localizedName(language: String): String? = when (language) {
        "en" -> nameEn
        "es" -> nameEs
        else -> name
    }
}
