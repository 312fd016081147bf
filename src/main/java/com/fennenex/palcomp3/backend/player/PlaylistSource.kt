/*
 * Pairs a PlaylistType with a source string and builds those pairs through factory functions in
 * the companion. Types that need no identifier, such as local, downloaded songs or favorites, use
 * an empty source.
 */
package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * A playlist's type and source, with factory methods in the companion.
 */
class PlaylistSource(val type: PlaylistType, val source: String) : ProGuardSafe {
    /**
     * Each factory fixes the type, so callers pass only the identifying part.
     */
    companion object {
        /**
         * Album sources pack the artist dns and the album key into one string; for example, artist
         * "foo" and id 42 give "foo/id#42". albumSourceByDns uses "dns#" in place of "id#".
         */
        fun albumSourceById(artistDns: String, albumId: Long): PlaylistSource {
            return PlaylistSource(PlaylistType.ALBUM, "$artistDns/id#$albumId")
        }

        fun albumSourceByDns(artistDns: String, albumDns: String): PlaylistSource {
            return PlaylistSource(PlaylistType.ALBUM, "$artistDns/dns#$albumDns")
        }

        fun artistSource(dns: String): PlaylistSource {
            return PlaylistSource(PlaylistType.ARTIST, dns)
        }

        fun downloadedSongsSource(): PlaylistSource {
            return PlaylistSource(PlaylistType.DOWNLOADED_SONGS, "")
        }

        fun localSource(): PlaylistSource {
            return PlaylistSource(PlaylistType.LOCAL, "")
        }

        fun curatedPlaylistSource(id: String): PlaylistSource {
            return PlaylistSource(PlaylistType.CURATED_PLAYLIST, id)
        }

        fun radioSource(dns: String): PlaylistSource {
            return PlaylistSource(PlaylistType.RADIO, dns)
        }

        /**
         * A null source is stored as an empty string.
         */
        fun topsSource(source: String?): PlaylistSource {
            return PlaylistSource(PlaylistType.TOPS, source ?: "")
        }

        fun userFavoriteSource(): PlaylistSource {
            return PlaylistSource(PlaylistType.USER_FAVORITE, "")
        }

        fun myPlaylistSource(): PlaylistSource {
            return PlaylistSource(PlaylistType.MY_PLAYLIST, "")
        }

        /** A source given by its type's name and its id; an unknown name gives the local library. */
        fun create(typeName: String = "", id: String = ""): PlaylistSource =
            PlaylistSource(PlaylistType.values().firstOrNull { it.name == typeName } ?: PlaylistType.LOCAL, id)

        fun userRadioSongsSource(): PlaylistSource {
            return PlaylistSource(PlaylistType.USER_RADIO_SONGS, "")
        }

        fun history(): PlaylistSource {
            return PlaylistSource(PlaylistType.HISTORY, "")
        }
    }

    /**
     * Prints the type followed by the quoted source, so empty sources show as ''.
     */
    override fun toString(): String {
        return "$type: '$source'"
    }
}
