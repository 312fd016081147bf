package unnamed

/** The sections of the tops screen as the analytics events name them. */
enum class AnswersSection {
    TOPS_SONGS,
    TOPS_ARTISTS,
    TOPS_ALBUMS
}
