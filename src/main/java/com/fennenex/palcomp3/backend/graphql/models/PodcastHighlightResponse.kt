/*
 * Holds the podcastHighlights connection of podcasts. getGraphQLConnection returns the whole
 * connection, while getPodcasts returns just its nodes, or null when the connection is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PodcastHighlightResponse : ProGuardSafe {
    @SerializedName("podcastHighlights")
    private val podcastList: GraphQLConnection<Podcast>? = null

    fun getGraphQLConnection() = podcastList

    fun getPodcasts() = podcastList?.nodes
}
