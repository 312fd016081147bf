package unnamed

/** The picture of an offline artist for the image loader: the saved artist's picture (null, the placeholder, when none) at [size]. */
class ArtistArtworkRequest(artist: ArtistItem, val size: Int) {
    val url: String? = artist.imageUrl
}
