/*
 * Gson model of a playlist with converters to and from CorePlaylist. fromCore copies only the id,
 * the name and both covers, so songs, relayId and genreSlugs are lost on that path.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.CoreId
import unnamed.CorePlaylist

class Playlist : ProGuardSafe {

    @SerializedName("playlistID")
    var id: Long = 0

    @SerializedName("title")
    var name: String? = null

    @SerializedName("musics")
    var songs: GraphQLConnection<Song>? = null

    @SerializedName("coverSquare")
    var coverSquare: Image? = null

    @SerializedName("coverRectangular")
    var coverRectangular: Image? = null

    @SerializedName("id")
    var relayId: String = ""

    @SerializedName("genreSlugs")
    var genreSlugs: List<String>? = null

    /**
     * A missing name becomes an empty string, and songs and totalSongs are null when musics is
     * absent. A musics { total } selection, as in the home playlist highlights, yields a count
     * with no song list.
     */
    fun toCore() = CorePlaylist(
        id = CoreId(id = id),
        name = name ?: "",
        songs = songs?.nodes?.map { it.toCore() },
        coverSquare = coverSquare?.toCore(),
        coverRectangular = coverRectangular?.toCore(),
        totalSongs = songs?.total
    )

    companion object {
        fun fromCore(corePlaylist: CorePlaylist): Playlist {
            val playlist = Playlist()
            // A null core id becomes 0, the same value a new Playlist starts with.
            playlist.id = corePlaylist.id.id ?: 0
            playlist.name = corePlaylist.name
            corePlaylist.coverRectangular?.let { playlist.coverRectangular = Image(it) }
            corePlaylist.coverSquare?.let { playlist.coverSquare = Image(it) }
            return playlist
        }
    }
}
