package core

data class CoreDownloadRequest(
    val downloadUrl: String,
    val mediaType: CoreMediaType?,
    val fileSize: Long,
    val palcoId: Long,
    val mediaTitle: String,
    val authorName: String,
    val composerName: String?,
    val albumName: String?,
    val extension: String,
    val titleAndAlbumArtHash: String,
    val authorPictureHash: String,
    val coverImagePath: String?,
    val downloadNr: Int = 1,
    val totalDownloads: Int = 1,
    val songTrack: Int? = null,
    val destUri: String? = null
)
