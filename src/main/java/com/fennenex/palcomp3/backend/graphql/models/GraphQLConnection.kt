package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.graphql.PageInfo
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Generic class to handle graphQL connection data protocol
 */
class GraphQLConnection<Node> : ProGuardSafe {

    /**
     * List of nodes
     */
    @SerializedName("nodes")
    var nodes: ArrayList<Node>? = null

    /**
     * Total number of results that matched the query
     */
    @SerializedName("total")
    var total: Int? = null

    /**
     * Object with information for pagination
     */
    @SerializedName("pageInfo")
    var pageInfo: PageInfo? = null
}
