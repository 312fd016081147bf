package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Generic class to handle the built-in graphQL error data protocol
 */
class GraphQLError: ProGuardSafe {

    /**
     * Message of error
     */
    @SerializedName("message")
    var message: String? = null

    /**
     * List of JSON Objects containing all locations of this error
     */
    @SerializedName("locations")
    var locations: List<JsonObject>? = null
}
