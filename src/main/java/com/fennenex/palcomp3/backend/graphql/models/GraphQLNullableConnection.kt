package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Generic class to handle graphQL connection data protocol
 * with only 'nodes' and 'total'
 */
class GraphQLNullableConnection<Node>: ProGuardSafe {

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
}
