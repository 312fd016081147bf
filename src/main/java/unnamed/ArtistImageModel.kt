package unnamed

/** What ImageLoader loads for a library artist's picture: its saved picture url at a size (1 = thumb). */
class ArtistImageModel(val artist: ArtistData, val size: Int) {
    override fun toString(): String = artist.local?.let { it.thumbUrl ?: it.fallbackUrl } ?: ""
}
