package unnamed

/** What the home shows: the unfiltered home (HOME) or a genre filter's content (GENRE). */
enum class HomeMode {
    HOME,
    GENRE
}
