package unnamed

/** Told when an album, by its relay id, became one of the user's favourites or stopped being one. */
interface AlbumListener {
    fun onAlbumChanged(albumRelayId: String, favorited: Boolean)
}
