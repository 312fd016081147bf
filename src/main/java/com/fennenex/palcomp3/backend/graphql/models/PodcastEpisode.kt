/*
 * Holds one podcast episode as mapped from GraphQL JSON by Gson, together with selection-set
 * strings that ask for the same field names. A query built from one of the three templates returns
 * JSON that fills this class. The podcast field is filled to a different depth depending on the
 * template used: only its ID, ID with title and image, or the full podcast with genres.
 * getEpisodeImageUrl picks artwork from the episode's own image fields and falls back to the
 * parent podcast's image.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.Date

class PodcastEpisode : ProGuardSafe {
    @SerializedName("episodeID")
    var episodeId = 0

    @SerializedName("title")
    var title = ""

    @SerializedName("subtitle")
    var subtitle = ""

    @SerializedName("author")
    var author = ""

    @SerializedName("description")
    var description = ""

    @SerializedName("link")
    var link = ""

    @SerializedName("mediaURL")
    var mediaUrl = ""

    @SerializedName("mediaSize")
    var mediaSize = ""

    @SerializedName("episode")
    var episode = ""

    /**
     * Nullable because Gson writes null here when the JSON carries null, replacing the empty
     * default.
     */
    @SerializedName("image")
    var image: String? = ""

    @SerializedName("imageSmall")
    var imageSmall: String? = ""

    @SerializedName("duration")
    var duration = 0

    @SerializedName("season")
    var season = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("explicit")
    var explicit = false

    @SerializedName("podcast")
    var podcast: Podcast? = null

    @SerializedName("publicationDate")
    var publicationDate: Date? = null

    /**
     * When small is true it returns imageSmall if non-empty. When small is false it returns image
     * if non-empty. Either way it then falls back to podcast.image if non-empty, otherwise "". For
     * example, small=false with an empty image skips imageSmall entirely and returns the podcast
     * image. Every branch returns a non-empty string or "", never null.
     */
    fun getEpisodeImageUrl(small: Boolean = true): String? {
        return when {
            !image.isNullOrEmpty() && !small -> image
            !imageSmall.isNullOrEmpty() && small -> imageSmall
            !podcast?.image.isNullOrEmpty() -> podcast?.image
            else -> ""
        }
    }

    companion object {
        /**
         * The templates below use this, so it is declared before them.
         */
        private const val GRAPHQL_DATABASE_EPISODE_FIELDS = """
            episodeID
            title
            subtitle
            author
            image
            imageSmall
            link
            mediaURL
            mediaSize
            duration
            episode
            season
            content
            explicit
            publicationDate
            """

        /**
         * Asks only for the parent podcast's ID, so podcast.image stays empty and
         * getEpisodeImageUrl cannot fall back to it.
         */
        const val GRAPHQL_FIELDS_FOR_DATABASE = """
            $GRAPHQL_DATABASE_EPISODE_FIELDS
            podcast {
                podcastID
            }
            """

        /**
         * Adds the podcast's title and image, which makes the podcast-image fallback in
         * getEpisodeImageUrl usable.
         */
        const val GRAPHQL_FIELDS_FOR_DATABASE_WITH_IMAGE = """
            $GRAPHQL_DATABASE_EPISODE_FIELDS
            podcast {
                podcastID
                title
                image
            }
            """

        /**
         * Requests the full parent podcast, including the names of its genres.
         */
        const val GRAPHQL_FIELDS_FOR_DATABASE_WITH_COMPLETE_PODCAST = """
            $GRAPHQL_DATABASE_EPISODE_FIELDS
            podcast {
                
            title
            podcastID
            author
            summary
            image
            language
            genres {
              name
            }
            
            }
            """
    }
}
