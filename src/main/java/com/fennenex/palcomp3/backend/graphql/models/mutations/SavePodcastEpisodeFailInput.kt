/*
 * Holds an episode, a reason and a client mutation id as Gson-mapped strings, each defaulting to
 * empty instead of null.
 */
package com.fennenex.palcomp3.backend.graphql.models.mutations

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class SavePodcastEpisodeFailInput : ProGuardSafe {

    @SerializedName("episode")
    var episode: String = ""

    @SerializedName("reason")
    var reason: String = ""

    @SerializedName("clientMutationId")
    var clientMutationId: String = ""
}
