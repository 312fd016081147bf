package unnamed

/** Header of an album's sheet: cover, album name and artist. */
class AlbumHeaderItem(
    title: String? = null,
    subtitle: String? = null,
    imageUrl: String? = null,
    albumName: String? = null,
    artistName: String? = null,
    name: String? = null,
    authorName: String? = null,
    imageLoader: ImageLoader? = null
) : SheetItem(title ?: albumName ?: name, subtitle ?: artistName ?: authorName, null, imageUrl, true)
