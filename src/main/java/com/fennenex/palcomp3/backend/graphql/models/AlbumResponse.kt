/*
 * Wraps the "disc" object of an album query.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class AlbumResponse : ProGuardSafe {
    /**
     * Null when the response holds no disc.
     */
    @SerializedName("disc") var album: Album? = null
}
