package unnamed

/** How an artist's songs are ordered when the artist screen is opened from a highlight. */
enum class ArtistHighlightType(val type: Int) {
    PLAYS(0),
    PLAYS_WITH_SUPER_HIGHLIGHT(1)
}
