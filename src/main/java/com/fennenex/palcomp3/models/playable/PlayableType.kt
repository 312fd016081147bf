package com.fennenex.palcomp3.models.playable

import com.fennenex.palcomp3.interfaces.ProGuardSafe

/** What a playable is. The code is what the database and the download jobs store. */
enum class PlayableType(private val code: Int) : ProGuardSafe {
    SONG(0),
    PODCAST(1);

    fun toInt(): Int = code

    companion object {
        @JvmStatic
        fun fromInt(code: Int): PlayableType = values().firstOrNull { it.code == code } ?: throw InvalidPlayableTypeException()
    }
}
