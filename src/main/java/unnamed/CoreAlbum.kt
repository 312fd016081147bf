package unnamed

/** An album (disc) of the core model. */
data class CoreAlbum(val id: CoreId, val name: String, val dns: String, val artistId: CoreId, val picture: CoreImage)
