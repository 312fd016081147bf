package unnamed

/** The screens of the search's "see more" lists, by kind. */
enum class SearchScreen {
    SEARCH_SONGS, SEARCH_ARTISTS, SEARCH_ALBUNS, SEARCH_PLAYLISTS, SEARCH_LIBRARY
}
