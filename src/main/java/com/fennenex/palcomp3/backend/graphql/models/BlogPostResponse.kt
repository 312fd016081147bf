/*
 * Gson target for a reply whose "blog" field holds a GraphQLConnection of BlogPost items, left
 * null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class BlogPostResponse : ProGuardSafe {
    @SerializedName("blog")
    var blog: GraphQLConnection<BlogPost>? = null
}
