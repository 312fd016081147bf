/*
 * Exposes the nodes of the private genres connection directly, so callers never handle the
 * connection itself.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class GenresListResponse : ProGuardSafe {

    @SerializedName("genres")
    private var genresList: GraphQLConnection<Genre>? = null

    var nodes: ArrayList<Genre>?
        get() = genresList?.nodes
        set(value) {
            // Null-safe write: when no genres connection was parsed, setting does nothing and
            // reading still returns null.
            genresList?.nodes = value
        }
}
