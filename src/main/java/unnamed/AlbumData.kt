package unnamed

/** An album of a library artist's page: the library album with its artist. */
class AlbumData(val id: Long, val name: String?, val year: Int?, val artistRef: ArtistData?, val owner: ArtistData?) {
    constructor(album: AlbumItem, artist: ArtistData) : this(album.mediaId, album.name, album.year.takeIf { it > 0 }, artist, artist)
}
