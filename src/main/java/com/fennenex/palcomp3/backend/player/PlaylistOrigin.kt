/*
 * Names where a playlist was started from as a closed set of subclasses, each with a fixed type
 * string; HomeSuggestion also adds a recommendation version to its string. fromType turns a stored
 * string back into a fresh instance, and isHomeOrigin groups the home screen origins. The
 * subclasses do not override equals, so origins are compared through type, as both functions here
 * do.
 */
package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.io.Serializable

sealed class PlaylistOrigin(val type: String): Serializable, ProGuardSafe {
    class GCM: PlaylistOrigin("GCM")
    class AppIndexing: PlaylistOrigin("APPINDEXING")
    class Search: PlaylistOrigin("SEARCH")
    class HomeHighlight: PlaylistOrigin("HOME_HIGHLIGHT")
    class HomeCuratedPlaylist: PlaylistOrigin("HOME_CURATED_PLAYLIST")
    class HomeTopSong: PlaylistOrigin("HOME_TOP_SONG")
    class HomeTopArtist: PlaylistOrigin("HOME_TOP_ARTIST")
    class HomeTopAlbum: PlaylistOrigin("HOME_TOP_ALBUM")
    class MyPlaylist: PlaylistOrigin("MY_PLAYLIST")
    class Offline: PlaylistOrigin("OFFLINE")
    class History: PlaylistOrigin("HISTORY")
    class GenreInternal: PlaylistOrigin("GENRE_INTERNAL")
    class CuratedPlaylistsInternal: PlaylistOrigin("CURATED_PLAYLISTS_INTERNAL")
    class TopsInternal: PlaylistOrigin("TOPS_INTERNAL")
    class MixedPlaylist: PlaylistOrigin("MIXED_PLAYLIST")
    class LetrasArtist: PlaylistOrigin("LETRAS_ARTIST")
    class DownloadedSongs: PlaylistOrigin("DOWNLOADED_SONGS")
    class Story: PlaylistOrigin("STORY")
    class UserRadioSongs: PlaylistOrigin("USER_RADIO_SONGS")
    class UserFavorite: PlaylistOrigin("USER_FAVORITE")
    class UserRecent: PlaylistOrigin("USER_RECENT")
    class Campaign: PlaylistOrigin("CAMPAIGN")
    class Blog: PlaylistOrigin("BLOG")
    /**
     * The type joins the prefix and the version, so version "v2" gives "HOME_SUGGESTION:v2".
     */
    class HomeSuggestion(val recSysVersion: String): PlaylistOrigin("${TYPE_PREFIX}${recSysVersion}") {
        companion object {
            /**
             * Has no branch of its own in fromType: the bare "HOME_SUGGESTION" string lacks the
             * colon, matches no case and maps to null.
             */
            const val LEGACY_TYPE = "HOME_SUGGESTION"
            const val TYPE_PREFIX = "${LEGACY_TYPE}:"
        }
    }

    companion object {
        /**
         * The prefix check runs first and keeps everything after the colon, so
         * "HOME_SUGGESTION:v2" round-trips to a HomeSuggestion with version "v2". A null or
         * unknown string gives null. Each other branch builds a throwaway instance only to read
         * its type.
         */
        fun fromType(type: String?): PlaylistOrigin? = when {
            type?.startsWith(HomeSuggestion.TYPE_PREFIX) == true -> HomeSuggestion(type.removePrefix(HomeSuggestion.TYPE_PREFIX))
            type == GCM().type -> GCM()
            type == AppIndexing().type -> AppIndexing()
            type == Search().type -> Search()
            type == HomeHighlight().type -> HomeHighlight()
            type == HomeCuratedPlaylist().type -> HomeCuratedPlaylist()
            type == HomeTopSong().type -> HomeTopSong()
            type == HomeTopArtist().type -> HomeTopArtist()
            type == HomeTopAlbum().type -> HomeTopAlbum()
            type == MyPlaylist().type -> MyPlaylist()
            type == Offline().type -> Offline()
            type == History().type -> History()
            type == GenreInternal().type -> GenreInternal()
            type == CuratedPlaylistsInternal().type -> CuratedPlaylistsInternal()
            type == TopsInternal().type -> TopsInternal()
            type == MixedPlaylist().type -> MixedPlaylist()
            type == LetrasArtist().type -> LetrasArtist()
            type == DownloadedSongs().type -> DownloadedSongs()
            type == Story().type -> Story()
            type == UserRadioSongs().type -> UserRadioSongs()
            type == UserFavorite().type -> UserFavorite()
            type == UserRecent().type -> UserRecent()
            type == Campaign().type -> Campaign()
            type == Blog().type -> Blog()
            else -> null
        }
    }

    /**
     * True for the five home types listed and for a suggestion origin of any version.
     */
    fun isHomeOrigin() = listOf(
        HomeHighlight().type,
        HomeCuratedPlaylist().type,
        HomeTopSong().type,
        HomeTopArtist().type,
        HomeTopAlbum().type
    ).contains(this.type) || this.type.startsWith(HomeSuggestion.TYPE_PREFIX)
}
