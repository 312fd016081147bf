/*
 * Reaction kinds exchanged with the GraphQL backend; every constant serializes through Gson under
 * a name identical to its own.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class ReactionsEnum: ProGuardSafe {

    @SerializedName("AMEI")
    AMEI,

    @SerializedName("TOP")
    TOP,

    @SerializedName("SOFRENCIA")
    SOFRENCIA,

    @SerializedName("PRA_CANTAR_JUNTO")
    PRA_CANTAR_JUNTO,

    @SerializedName("CORACAO_PARTIDO")
    CORACAO_PARTIDO,

    @SerializedName("FAVORITA")
    FAVORITA,

    @SerializedName("OUVIR_MAIS_TARDE")
    OUVIR_MAIS_TARDE,

    @SerializedName("LIKE")
    LIKE;

    companion object {
        @JvmField
        val DEFAULT_FAVORITE_VALUE = LIKE

        fun getDefaultFavorite() = DEFAULT_FAVORITE_VALUE
    }
}
