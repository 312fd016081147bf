/*
 * Gson model of a photo album: title maps to name, coverPhoto holds a single Photo and photos
 * holds a connection of them.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PhotoAlbum : ProGuardSafe {
    @SerializedName("albumID")
    var id: Long = 0
    @SerializedName("title")
    var name: String = ""
    @SerializedName("coverPhoto")
    var coverPhoto: Photo? = null
    @SerializedName("photos")
    var photos: GraphQLConnection<Photo>? = null
}
