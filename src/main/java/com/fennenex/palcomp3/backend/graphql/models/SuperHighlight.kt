/*
 * Gson model of a highlight whose type tells how to read its raw JSON item; songItem and albumItem
 * parse that item on demand and cache the result.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class SuperHighlight : ProGuardSafe {
    @SerializedName(value = "type") var type: Type? = null
    @SerializedName(value = "item") var item: JsonObject? = null

    // Parsed lazily from [item] on first access
    @Transient var songItem: Song? = null
        get() {
            // Not checked against type, so any item is parsed as a song; a null item leaves the
            // field null, and the next access parses again.
            if (null == field) {
                field = GsonBuilder().create().fromJson(item, Song::class.java)
            }
            return field
        }

    @Transient var albumItem: Album? = null
        get() {
            if (null == field) {
                field = GsonBuilder().create().fromJson(item, Album::class.java)
            }
            return field
        }

    fun isSong() = type == Type.SONG

    fun isVideoClip() = type == Type.VIDEOCLIP

    fun isAlbum() = type == Type.ALBUM

    /**
     * JSON "MUSIC", "DISC" and "CLIP" map to SONG, ALBUM and VIDEOCLIP.
     */
    enum class Type : ProGuardSafe { @SerializedName("MUSIC") SONG, @SerializedName("DISC") ALBUM, @SerializedName("CLIP") VIDEOCLIP }
}
