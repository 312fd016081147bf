/*
 * Kinds of recent items, serialized through Gson under fixed wire names.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class RecentItem : ProGuardSafe {

    /**
     * The wire names MUSIC and DISC map to SONG and ALBUM.
     */
    @SerializedName("MUSIC")
    SONG,

    @SerializedName("DISC")
    ALBUM,

    @SerializedName("ARTIST")
    ARTIST,

    @SerializedName("PLAYLIST")
    PLAYLIST
}
