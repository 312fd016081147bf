/*
 * Gson wrapper whose playlist key holds a single Playlist, left null when that key is missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PlaylistResponse : ProGuardSafe {
    @SerializedName("playlist")
    var playlist: Playlist? = null
}
