package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Usado para pegar a resposta da query de [Song]
 */
class SongResponse : ProGuardSafe {

    /**
     * Null when the response has no "music" key.
     */
    @SerializedName("music")
    var song: Song? = null
}
