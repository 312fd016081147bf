/*
 * Holds the document payload of one search hit. A single shape serves every hit type, so each
 * field is nullable and stays null whenever the JSON omits its key. Two fields accept an alternate
 * key, and the artist field nests this same type.
 */
package com.fennenex.palcomp3.backend.search

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ElasticSearchSource : ProGuardSafe {

    @SerializedName("genre")
    var genreName: String? = null

    @SerializedName("author")
    var author: String? = null

    /**
     * Nesting the same type means an embedded artist is read with the same field names as a
     * top-level hit's source.
     */
    @SerializedName("artist")
    var artist: ElasticSearchSource? = null

    @SerializedName("dns")
    var dns: String? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("photo2x")
    var photo2x: String? = null

    @SerializedName("photo3x")
    var photo3x: String? = null

    @SerializedName("podcast_id")
    var podcastId: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * Gson fills this from "cover" or, failing that, from "image"; if both keys appear, whichever
     * comes last in the JSON wins.
     */
    @SerializedName(value = "cover", alternate = ["image"])
    var cover: String? = null

    /**
     * Filled from "name" or "title" by the same rule as cover, so one accessor covers both naming
     * styles.
     */
    @SerializedName(value = "name", alternate = ["title"])
    var name: String? = null

    @SerializedName("cover_photo_square_small")
    var coverPhotoSquareSmall: String? = null

    @SerializedName("year")
    var year: Int? = null

    @SerializedName("podcast_name")
    var podcastName: String? = null

    @SerializedName("plays_total")
    var playsTotal: Long? = null

    @SerializedName("plays_weekly")
    var playsWeekly: Long? = null

    @SerializedName("musics_total")
    var musicsTotal: Long? = null

    @SerializedName("dominant_color")
    var dominantColor: String? = null

}
