/*
 * Gson wrapper for the verifiedStories key, whose VerifiedStory items arrive inside a
 * GraphQLConnection.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class VerifiedStoryResponse : ProGuardSafe {
    @SerializedName("verifiedStories")
    var verifiedStories: GraphQLConnection<VerifiedStory>? = null
}
