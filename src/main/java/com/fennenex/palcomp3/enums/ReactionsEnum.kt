/*
 * Lists the reaction kinds a user can attach, with LIKE as the default favorite.
 */
package com.fennenex.palcomp3.enums

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class ReactionsEnum : ProGuardSafe {
    AMEI,
    TOP,
    SOFRENCIA,
    PRA_CANTAR_JUNTO,
    CORACAO_PARTIDO,
    FAVORITA,
    OUVIR_MAIS_TARDE,
    LIKE;

    companion object {
        /**
         * Kept private and exposed through getDefaultFavorite(), so callers never name LIKE
         * directly.
         */
        private val DEFAULT_FAVORITE_VALUE = LIKE

        fun getDefaultFavorite() = DEFAULT_FAVORITE_VALUE
    }
}
