package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * The curated playlists shown on top of a genre (GraphQL `playlistHighlight`).
 */
class PlaylistHighlight : ProGuardSafe {

    @SerializedName("playlists")
    var playlists: ArrayList<Playlist>? = null
}
