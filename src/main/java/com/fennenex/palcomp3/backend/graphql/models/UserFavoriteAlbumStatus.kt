package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Reprsenta o status de um favorito associado a um usuário.
 */
class UserFavoriteAlbumStatus : ProGuardSafe {
    /**
     * The setter is private, but Gson still fills this field by reflection.
     */
    @SerializedName("id") var id: Int = 0
        private set
    @SerializedName("favorite") var favorite: Boolean = false
}
