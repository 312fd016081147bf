package unnamed

/** Header of a playlist's sheet: cover, name, genres and number of songs. */
class PlaylistInfoItem(title: String?, genres: List<*>?, songsTotal: Int, coverUrl: String?) :
    SheetItem(title, (genres.orEmpty().map { it.toString() } + "$songsTotal").joinToString(" · "), null, coverUrl, true)
