package com.fennenex.palcomp3.backend.hits

/** The page a song was opened or played from, as hits are counted. */
enum class HitsPage {
    DOWNLOADS_PAGE, ALBUM_PAGE, PLAYLIST_PAGE, ARTIST_PAGE, FAVORITES_PAGE, EPISODE_PAGE,
    PODCAST_PAGE
}
