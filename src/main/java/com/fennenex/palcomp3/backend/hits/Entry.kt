package com.fennenex.palcomp3.backend.hits

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.HitsStorage
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import java.util.Date

/**
 * A single hit entry, serialized as json.
 */
class Entry : ProGuardSafe {

    /** Date of the hit. */
    @SerializedName("dt") var dt: Date? = null

    @SerializedName("type")
    var type: EntryType? = null

    @SerializedName("songId")
    var songId: String? = null
    @SerializedName("songName")
    var songName: String? = null
    @SerializedName("songDns")
    var songDns: String? = null
    @SerializedName("artistUrl")
    var artistUrl: String? = null

    @SerializedName("source")
    var suggestionSource: String? = null

    @SerializedName("from")
    lateinit var from: HitsPage

    /**
     * Storage is delegated to the shared HitsStorage instance.
     */
    fun save(context: Context) {
        HitsStorage.instance.saveEntry(this, context)
    }

    /** Sets necessary data from a song. */
    fun set(songPlayable: SongPlayable) : Entry {
        // The item id is stored as its string form.
        songId      = "${songPlayable.songId()}"
        songName    = songPlayable.title
        songDns     = songPlayable.slug
        // artistUrl is the artist's slug (dns), not the song's.
        artistUrl   = songPlayable.artistDns

        return this
    }
}
