package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Reads the podcastGenres connection and exposes only its node list; getGenres returns null when
 * the connection is missing.
 */
class PodcastGenreResponse : ProGuardSafe {
    @SerializedName("podcastGenres")
    private val genresList: GraphQLConnection<PodcastGenre>? = null

    fun getGenres(): ArrayList<PodcastGenre>? {
        return genresList?.nodes
    }
}
