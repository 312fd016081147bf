/*
 * Parses campaigns and blog data for the home screen and provides, as constants, the GraphQL field
 * selections for those two keys.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HomeInvariableItemsResponse : ProGuardSafe {

    companion object {
        /**
         * Selection for the blog connection: only title, link and image are requested for each
         * node.
         */
        const val GRAPHQL_BLOG_FIELDS_FOR_HOME = """
            nodes {
                title,
                link,
                image
            }
        """

        /**
         * Campaign selection with no nodes wrapper, matching the plain campaigns list below.
         */
        const val GRAPHQL_CAMPAIGN_FIELDS_FOR_HOME = """
          name
          image
          link
        """
    }

    @SerializedName("campaigns")
    var campaigns: ArrayList<Campaign>? = null

    @SerializedName("blog")
    var blog: GraphQLConnection<BlogPost>? = null
}
