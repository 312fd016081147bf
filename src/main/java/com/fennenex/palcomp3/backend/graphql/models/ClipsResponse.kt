/*
 * Reads the clips key as a GraphQLConnection whose nodes are Song objects; null when absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ClipsResponse: ProGuardSafe {

    @SerializedName("clips")
    var clips: GraphQLConnection<Song>? = null
}
