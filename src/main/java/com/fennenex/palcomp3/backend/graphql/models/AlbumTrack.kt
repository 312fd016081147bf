/*
 * Maps one track entry of an album, linking its position to a song.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class AlbumTrack : ProGuardSafe {
    @SerializedName("trackID") var id: Long = 0L
    @SerializedName("name") var name: String? = null
    /**
     * Defaults to 0 when the response leaves out the order.
     */
    @SerializedName("order") var order: Int = 0
    @SerializedName("music") var song: Song? = null
}
