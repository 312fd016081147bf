package unnamed

/** Told when an artist, by its relay id, became one of the user's favourites or stopped being one. */
interface ArtistListener {
    fun onArtistChanged(artistId: String, favorited: Boolean)
}
