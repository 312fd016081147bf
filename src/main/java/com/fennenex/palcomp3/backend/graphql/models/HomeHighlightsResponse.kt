/*
 * Reads the homeHighlights key into highlightsList, a GraphQLConnection of Highlight that is null
 * when missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HomeHighlightsResponse : ProGuardSafe {

    @SerializedName("homeHighlights")
    var highlightsList: GraphQLConnection<Highlight>? = null
}
