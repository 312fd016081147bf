/*
 * Records one listening event: Gson-mapped fields describe the song, the page it came from, the
 * entry type and a timestamp. Callers copy song fields from a SongPlayable with set, assign from,
 * then call save, which hands the whole entry to ListeningTracker.saveEntry.
 */
package com.fennenex.palcomp3.backend.listeningtracker

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

import java.util.Date

import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.hits.EntryType
import unnamed.ListeningTracker
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

class Entry : ProGuardSafe {

    @SerializedName("source")
    var suggestionSource: String? = null

    /**
     * Reading from before it is assigned throws UninitializedPropertyAccessException.
     */
    @SerializedName("from")
    lateinit var from: HitsPage

    @SerializedName("songId")
    var songId: String? = null

    @SerializedName("songName")
    var songName: String? = null

    @SerializedName("songDns")
    var songDns: String? = null

    @SerializedName("artistUrl")
    var artistUrl: String? = null

    @SerializedName("type")
    var type: EntryType? = null

    @SerializedName("dt")
    var dt: Date? = null

    fun save(context: Context) {
        ListeningTracker.saveEntry(this, context)
    }

    /**
     * Returns this entry, so calls chain as in entry.set(playable).save(context); songId is stored
     * as a string.
     */
    fun set(songPlayable: SongPlayable) = apply {
        songId = songPlayable.songId().toString()
        songName = songPlayable.title
        songDns = songPlayable.slug
        artistUrl = songPlayable.artistDns
    }
}
