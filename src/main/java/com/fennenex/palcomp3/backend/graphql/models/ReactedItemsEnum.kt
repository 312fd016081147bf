/*
 * Kinds of item a reaction can target; each value holds the same text as its constant's name.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.fennenex.palcomp3.interfaces.ProGuardSafe

enum class ReactedItemsEnum (val value: String) : ProGuardSafe {
    PHOTO("PHOTO"),
    MUSIC("MUSIC")
}
