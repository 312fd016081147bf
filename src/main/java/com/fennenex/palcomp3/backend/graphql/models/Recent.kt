/*
 * A recently used entry whose item stays as a raw JSON object until setElementType turns it into a
 * Song, Artist, Album or Playlist, chosen by type. The typed fields are not part of the JSON. They
 * stay null after parsing until setElementType is called.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.enums.RecentItem
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Recent  : ProGuardSafe {
    @SerializedName("type")
    var type: RecentItem? = null

    @SerializedName("relatedID")
    var relatedId : Long = 0

    @Transient
    var songItem: Song? = null

    @Transient
    var albumItem: Album? = null

    @Transient
    var artistItem: Artist? = null

    @Transient
    var playlistItem: Playlist? = null

    /**
     * Reading this before Gson has filled it throws UninitializedPropertyAccessException, so
     * setElementType needs JSON that contained an item key.
     */
    @SerializedName("item")
    lateinit var item: JsonObject

    /**
     * Returns true only when it parsed a new typed object during this call. For example, with type
     * MUSIC and songItem null it parses and returns true, and a second call returns false. It also
     * returns false when type is null or not one of the four kinds.
     */
    fun setElementType() : Boolean {
        // A fresh Gson with default settings is built on each call.
        val gson = GsonBuilder().create()

        if (isSong() && songItem == null) {
            songItem = gson.fromJson(item, Song::class.java)
        } else if (isArtist() && artistItem == null) {
            artistItem = gson.fromJson(item, Artist::class.java)
        } else if (isAlbum() && albumItem == null) {
            albumItem = gson.fromJson(item, Album::class.java)
        } else if (isPlaylist() && playlistItem == null) {
            playlistItem = gson.fromJson(item, Playlist::class.java)
        } else {
            return false
        }

        return true
    }

    fun isSong(): Boolean {
        return type == RecentItem.MUSIC
    }

    fun isArtist() : Boolean {
        return type == RecentItem.ARTIST
    }

    /**
     * The DISC item type maps to an album.
     */
    fun isAlbum() : Boolean {
        return type == RecentItem.DISC
    }

    fun isPlaylist() : Boolean {
        return type == RecentItem.PLAYLIST
    }
}
