package unnamed

/** An artist of the core model. */
data class CoreArtist(
    val id: CoreId,
    val name: String,
    val dns: String,
    val image: ImageUrls?,
    val thumbnail: ImageUrls?,
    val backgroundColor: ImageUrls?,
    val highlightImage: ImageUrls?,
    val genreFilter: CoreGenre?,
    val totalPlays: Int
)
