/*
 * Wraps the event key of an event query's response, leaving event null when it is absent.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ArtistEventResponse : ProGuardSafe {

    @SerializedName("event")
    var event: ArtistEvent? = null
}
