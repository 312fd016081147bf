package unnamed

/** A song of the device's music library (MediaStore): its file (content uri, and path when known), artist and album. */
class Song2(val mediaId: Long, val title: String, val artist: Artist2, val album: Album2, val uriString: String, val path: String? = null)
