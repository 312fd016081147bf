/*
 * Gson wrapper whose album key holds one PhotoAlbum; the property stays null when that key is
 * missing.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class PhotoAlbumResponse : ProGuardSafe {
    @SerializedName("album")
    var album: PhotoAlbum? = null
}
