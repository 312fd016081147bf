/*
 * Gson wrapper whose playlists key holds a connection of Playlist objects.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PlaylistsResponse : ProGuardSafe {
    @SerializedName("playlists")
    var playlists: GraphQLConnection<Playlist>? = null
}
