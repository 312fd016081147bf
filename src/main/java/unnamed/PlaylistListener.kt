package unnamed

/** Told when the user followed (favourited) or unfollowed a playlist, by its relay id. */
interface PlaylistListener {
    fun onPlaylistChanged(playlistId: String, favorited: Boolean)
}
