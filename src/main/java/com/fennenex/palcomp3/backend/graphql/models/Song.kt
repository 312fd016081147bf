/*
 * Gson model of a backend song: the annotations set the JSON keys, and any absent key leaves its
 * default. toCore builds a CoreSong from it, toStoriesSong builds a stories song carrying only
 * name and slug, and fromCoreSong builds one back from a CoreSong. GRAPHQL_FIELDS_FOR_DATABASE is
 * a field selection whose keys match the annotated fields.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.CoreArtist
import unnamed.CoreId
import unnamed.CoreSong
import com.fennenex.stories.models.Song as StoriesSong

class Song : ProGuardSafe {
    @SerializedName(value = "musicID") var id = 0L
    @SerializedName(value = "title") var name: String = ""
    /**
     * Gson reads either "slug" or "songSlug" into this field and writes it back as "slug"; artist
     * and albums take alternates the same way.
     */
    @SerializedName(value = "slug", alternate = ["songSlug"]) var dns: String = ""
    @SerializedName(value = "mp3File") var mp3Url: String = ""
    @SerializedName(value = "discIDs") var albumIds = arrayOf<Long>()
    @SerializedName(value = "size") var sizeInBytes = 0
    @SerializedName(value = "duration") var duration = 0
    @SerializedName(value = "plays_weekly") var playsWeekly = 0L
    @SerializedName(value = "plays_monthly") var playsMonthly = 0L
    @SerializedName(value = "plays") var plays = 0L
    @SerializedName(value = "lyrics") var lyrics: String? = null
    @SerializedName(value = "downloadAllowed") var downloadAllowed = false
    @SerializedName(value = "artist", alternate = ["songArtist"]) var artist: Artist? = null
    /**
     * Only the first node's id reaches toCore; a null connection or an empty node list gives a
     * null disc id.
     */
    @SerializedName(value = "discs", alternate = ["songAlbum"]) var albums: GraphQLConnection<Album>? = null
    @SerializedName(value = "youtubeID") var youtubeId: String? = null
    @SerializedName(value = "composer") var composer: String? = null
    @SerializedName(value = "clipDuration") var clipDuration = 0
    @SerializedName(value = "clipTitle") var clipTitle: String? = null
    @SerializedName(value = "clipPlays") var clipPlays = 0
    @SerializedName(value = "letrasID") var letrasId: Int? = null
    @SerializedName(value = "cifraID") var cifraId: Int? = null

    /**
     * Size widens from Int to Long, and the artist id is null when artist is null; albumIds,
     * composer and the clip, letras and cifra fields are not carried over.
     */
    fun toCore(): CoreSong = CoreSong(
        CoreId(numericId = id),
        name,
        dns,
        mp3Url,
        null,
        sizeInBytes.toLong(),
        duration,
        playsWeekly,
        playsMonthly,
        plays,
        lyrics,
        downloadAllowed,
        true,
        artist = CoreId(numericId = artist?.id),
        discs = CoreId(numericId = albums?.nodes?.firstOrNull()?.id),
        youtubeID = youtubeId
    )

    fun toStoriesSong(): StoriesSong = StoriesSong(
        name = name,
        dns = dns
    )

    companion object {
        // Omits artist and discs, so a song read with only this selection keeps null artist and
        // albums.
        const val GRAPHQL_FIELDS_FOR_DATABASE = """
            musicID
            title
            slug
            mp3File
            discIDs
            size
            duration
            downloadAllowed
            lyrics
            composer
            youtubeID
            plays_weekly
            plays_monthly
            plays
            """

        // A null title, slug or mp3 file becomes an empty string, and a missing numeric id becomes
        // 0; the artist gets only a slug from response, blank when response is null.
        fun fromCoreSong(coreSong: CoreSong, response: CoreArtist? = null): Song {
            return Song().apply {
                name = coreSong.title ?: ""
                id = coreSong.id.numericId?.toLong() ?: 0L
                dns = coreSong.slug ?: ""
                mp3Url = coreSong.mp3File ?: ""
                sizeInBytes = coreSong.size.toInt()
                duration = coreSong.duration
                playsWeekly = coreSong.playsWeekly
                playsMonthly = coreSong.playsMonthly
                plays = coreSong.plays
                lyrics = coreSong.lyrics
                downloadAllowed = coreSong.downloadAllowed
                youtubeId = coreSong.youtubeID
                artist = Artist().apply { dns = response?.dns ?: "" }
            }
        }
    }
}
