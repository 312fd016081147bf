/*
 * Holds the relatedPlaylistsByLetras connection and reads or replaces its node list. setNodes has
 * no effect when the connection itself is null, because it never creates one.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RelatedPlaylistsByLetrasResponse : ProGuardSafe {

    @SerializedName("relatedPlaylistsByLetras")
    private var relatedPlaylistsByLetras: GraphQLConnection<Playlist>? = null

    fun getNodes(): ArrayList<Playlist>? {
        return relatedPlaylistsByLetras?.nodes
    }

    fun setNodes(nodes: ArrayList<Playlist>?){
        relatedPlaylistsByLetras?.nodes = nodes
    }
}
