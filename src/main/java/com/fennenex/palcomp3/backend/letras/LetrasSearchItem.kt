/*
 * Gson-mapped search result item whose numeric ids, hit count and descriptive strings come from
 * short JSON keys. The t key picks the kind: isSong, isArtist and isAlbum compare it to the string
 * codes below, so an item with an unknown or absent t reports false for all three.
 */
package com.fennenex.palcomp3.backend.letras

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class LetrasSearchItem : ProGuardSafe {
    
    /** Score. */
    @SerializedName("score")
    var score: Double = 0.toDouble()

    @SerializedName("id")
    var id: String? = null

    /** Dados descritivos. */

    @SerializedName("iar")
    var idArtist: Int = 0

    @SerializedName("ial")
    var idAlbum: Int = 0

    @SerializedName("imu")
    var idMusic: Int = 0

    @SerializedName("h")
    var hits: Int = 0

    @SerializedName("art")
    var artist: String? = null

    @SerializedName("dns")
    var dns: String? = null

    @SerializedName("txt")
    var txt: String? = null

    @SerializedName("full_txt")
    var fullTxt: String? = null

    @SerializedName("urlal")
    var albumUrl: String? = null

    @SerializedName("lanc")
    var year: String? = null

    @SerializedName("url")
    var url: String? = null

    /** Tipo do item, ver TYPE_* abaixo. */
    @SerializedName("t")
    val type : String = ""

    /** Imagens. */

    @SerializedName("img")
    val img : String = ""

    @SerializedName("imgm")
    val imgm : String = ""

    @SerializedName("imgmp")
    val imgmp : String = ""

    val isSong : Boolean
        get() = type == TYPE_SONG

    val isArtist : Boolean
        get() = type == TYPE_ARTIST

    val isAlbum : Boolean
        get() = type == TYPE_ALBUM

    /**
     * Codes are strings, matching the type of the t field: 1 is artist, 2 is song, 3 is album.
     */
    companion object {

        const val TYPE_SONG   : String = "2"
        const val TYPE_ALBUM  : String = "3"
        const val TYPE_ARTIST : String = "1"
    }
}
