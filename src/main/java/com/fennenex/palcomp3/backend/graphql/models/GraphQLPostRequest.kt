/*
 * Body of a GraphQL POST, serialized by Gson into the query, variables and operationName keys.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Common attributes of a GraphQL POST request.
 */
class GraphQLPostRequest : ProGuardSafe {

    /**
     * Builds a complete request; the map reference is stored as given, so later edits to it show
     * in the request.
     */
    constructor(operationName: String, query: String, variables: HashMap<String, Any>) {
        this.query = query
        this.operationName = operationName
        this.variables = variables
    }

    /**
     * Leaves empty strings and an empty map, for code or Gson to fill in afterwards.
     */
    constructor() { }

    @SerializedName("query")
    var query: String = ""

    @SerializedName("variables")
    var variables: HashMap<String, Any> = hashMapOf()

    @SerializedName("operationName")
    var operationName: String = ""
}
