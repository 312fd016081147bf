/*
 * Gson model of a podcast, its episodes and genres, with podcastID mapped to podcastId, plus the
 * field list used to request it.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Podcast : ProGuardSafe {

    @SerializedName("podcastID")
    var podcastId: Long = 0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("author")
    var author: String = ""

    @SerializedName("summary")
    var summary: String = ""

    /**
     * Image and language start as empty strings, so null appears only when the JSON sends an
     * explicit null.
     */
    @SerializedName("image")
    var image: String? = ""

    @SerializedName("language")
    var language: String? = ""

    @SerializedName("episodes")
    var episodes: GraphQLConnection<PodcastEpisode>? = null

    @SerializedName("genres")
    var podcastGenres: List<PodcastGenre>? = null

    companion object {
        /**
         * This list selects the scalar fields and genre names but not episodes, so objects filled
         * from it keep episodes null.
         */
        const val GRAPHQL_FIELDS_FOR_DATABASE = """
            title
            podcastID
            author
            summary
            image
            language
            genres {
              name
            }
            """
    }
}
