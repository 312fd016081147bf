/*
 * Holds two integer settings that Gson maps from JSON keys; the no-argument constructor sets the
 * companion defaults first, so a JSON object without a key keeps that default.
 */
package com.fennenex.palcomp3.frontend.askforreview

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class AskForReviewConfigParams : ProGuardSafe {

    @SerializedName("minimum_listened_songs_to_ask")
    val minimumListenedSongToAsk = DEFAULT_MINIMUM_LISTENED_SONG_TO_ASK

    @SerializedName("increase_for_each_postpone")
    val increaseForEachPostpone = DEFAULT_INCREASE_FOR_EACH_POSTPONE

    companion object {

        const val DEFAULT_MINIMUM_LISTENED_SONG_TO_ASK = 100
        const val DEFAULT_INCREASE_FOR_EACH_POSTPONE = 30

    }

}
