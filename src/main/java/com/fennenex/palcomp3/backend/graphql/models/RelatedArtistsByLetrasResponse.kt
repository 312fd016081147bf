/*
 * Holds the relatedArtistsByLetras connection and reads or replaces its node list. setNodes has no
 * effect when the connection itself is null, because it never creates one.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class RelatedArtistsByLetrasResponse : ProGuardSafe {

    @SerializedName("relatedArtistsByLetras")
    private var relatedArtistsByLetras: GraphQLConnection<Artist>? = null

    fun getNodes(): ArrayList<Artist>? {
        return relatedArtistsByLetras?.nodes
    }

    fun setNodes(nodes: ArrayList<Artist>?){
        relatedArtistsByLetras?.nodes = nodes
    }
}
