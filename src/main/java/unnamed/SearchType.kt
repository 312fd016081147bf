package unnamed

/** What a search asks for: everything, or one kind of item. */
enum class SearchType {
    ALL, SONGS, ARTISTS, ALBUMS, PLAYLISTS
}
