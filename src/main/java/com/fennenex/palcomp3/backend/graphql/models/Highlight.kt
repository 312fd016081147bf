/*
 * Gson-mapped highlight item, optionally tied to an artist and thumbnails, with read-only fields
 * and two derived values.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.IdParser

class Highlight: ProGuardSafe {

    @SerializedName("id")
    val id: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("actionLabel")
    val actionLabel: String? = null

    @SerializedName("recsysVersion")
    val recSysVersion: String? = null

    @SerializedName("artist")
    val artist: Artist? = null

    @SerializedName("thumbnails")
    val thumbnails: HighlightThumbnails? = null

    /**
     * True whenever the artist key was parsed to a non-null value.
     */
    val isArtistHighlight: Boolean
        get() = artist != null

    /**
     * Computed on each read: a non-null id goes through IdParser.parse and then toInt, and a null
     * id yields 0.
     */
    val intId: Int
        get() = id?.let { IdParser.parse(it).toInt() } ?: 0
}
