package unnamed


/** An album of the device's music library (MediaStore), with its artist, songs and year (0 when unknown). */
class AlbumItem(val mediaId: Long, override val name: String) : LibraryItem() {
    override val id: Long
        get() = mediaId
    lateinit var artist: ArtistItem
    val songs = ArrayList<MusicTrack>()
    var year = 0
}
