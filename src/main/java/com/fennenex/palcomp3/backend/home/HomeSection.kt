package com.fennenex.palcomp3.backend.home

/** The home's sections, with how many items the home request asks for in each. */
enum class HomeSection(val requestLimit: Int) {
    PLAYLISTS(10)
}
