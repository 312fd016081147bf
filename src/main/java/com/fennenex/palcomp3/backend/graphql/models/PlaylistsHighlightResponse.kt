/*
 * Gson wrapper whose playlistHighlight key holds one PlaylistHighlight, left null when that key is
 * absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PlaylistsHighlightResponse : ProGuardSafe {
    @SerializedName("playlistHighlight")
    var playlistHighlight: PlaylistHighlight? = null
}
