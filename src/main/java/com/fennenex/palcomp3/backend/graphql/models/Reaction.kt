/*
 * Immutable pair of a reacted item's ID and its reaction, mapped by Gson to the JSON keys itemID
 * and reaction.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.enums.ReactionsEnum
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Reaction (
        @SerializedName("itemID")
        val itemId : Long,

        @SerializedName("reaction")
        val reaction : ReactionsEnum) : ProGuardSafe
