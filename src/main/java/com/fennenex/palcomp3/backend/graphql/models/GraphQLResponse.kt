package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Represents a generic GraphQL response.
 *
 * @param <Data> the type representing the data member of the response
 */
class GraphQLResponse<Data>: ProGuardSafe {

    @SerializedName("data")
    var data: Data? = null

    /**
     * Null when the response has no errors key; data is parsed separately.
     */
    @SerializedName("errors")
    var errors: List<GraphQLError>? = null

}
