package com.fennenex.palcomp3.backend.home

/** The home's sections, with how many items the home request asks for in each. */
enum class HomeSection(val requestLimit: Int) {
    HIGHLIGHTS(20),
    PLAYLISTS(10),
    TOP_ARTISTS(10),
    TOP_SONGS(10),
    TOP_ALBUMS(10),
    BLOG(10)
}
