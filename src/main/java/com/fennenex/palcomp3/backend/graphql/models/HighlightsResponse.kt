/*
 * Reads the highlights key as a GraphQLConnection of Highlight, null when the key is missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HighlightsResponse : ProGuardSafe {

    @SerializedName("highlights")
    var highlightsList: GraphQLConnection<Highlight>? = null
}
