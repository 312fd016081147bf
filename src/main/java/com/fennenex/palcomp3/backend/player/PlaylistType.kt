/*
 * Names the categories a playlist can belong to, from catalog groupings such as artist or album to
 * user, history, local and offline collections.
 */
package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.interfaces.ProGuardSafe

/**
 * Type of playlist
 */
enum class PlaylistType : ProGuardSafe {
    ARTIST,
    ALBUM,
    TOPS,
    RADIO,
    CURATED_PLAYLIST,
    LOCAL,
    MY_PLAYLIST,
    DOWNLOADED_SONGS,
    USER_RECENT,
    USER_FAVORITE,
    USER_RADIO_SONGS,
    HISTORY,
    OFFLINE_ALBUM,
    OFFLINE_ARTIST
}
