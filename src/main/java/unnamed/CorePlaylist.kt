package unnamed

/** A playlist of the core model; songs and totalSongs are null when its songs were not fetched. */
data class CorePlaylist(
    val id: CoreId,
    val name: String,
    val songs: List<CoreSong>?,
    val coverSquare: CoreImage?,
    val coverRectangular: CoreImage?,
    val totalSongs: Int?
)
