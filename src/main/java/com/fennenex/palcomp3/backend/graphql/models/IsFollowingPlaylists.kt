/*
 * Immutable Gson model that pairs an id with the JSON following flag, exposed under the name
 * isFan.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class IsFollowingPlaylists(@SerializedName("following") val isFan: Boolean, @SerializedName("id") val id: Int) : ProGuardSafe
