package unnamed

/** One of the user's playlists, as the playlist picker offers it. */
class PlaylistInfo(val id: Long, val name: String, val isReadOnly: Boolean = false)
