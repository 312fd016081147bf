/*
 * Holds an id and two flags, both false unless the JSON sets them.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * User status relative to artist.
 */
class FanStatus : ProGuardSafe {

    @SerializedName("id")
    var id: String = ""

    /**
     * Gson accepts isFan or the alternate key favorite; if both appear, the last one in the JSON
     * wins.
     */
    @SerializedName(value = "isFan", alternate = ["favorite"])
    var isFan: Boolean = false

    /**
     * Read from the follows key, not from a key named isFollowing.
     */
    @SerializedName("follows")
    var isFollowing: Boolean = false
}
