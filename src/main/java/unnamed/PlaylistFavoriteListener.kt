package unnamed

/** Told when a playlist was followed (favourited) or unfollowed; [playlistId] is its relay id. */
interface PlaylistFavoriteListener {
    fun onPlaylistFavoriteChanged(playlistId: String, isFavorite: Boolean)
}
