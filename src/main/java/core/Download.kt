package core

/**
 * A download the plug-in tracks: the row of the downloader database plus its live state
 * (status, progress, error) from the download repository.
 */
data class Download(
    val id: Long,
    val filePath: String,
    val mediaType: CoreMediaType,
    val authorName: String,
    val title: String,
    val extension: String,
    val palcoId: Long,
    val authorSlug: String,
    val mediaSlug: String,
    val albumName: String? = null,
    val composerName: String? = null,
    val coverPath: String? = null,
    val downloadManagerError: String? = null,
    val downloadNr: Int = 1,
    val totalDownloads: Int = 1,
    val songTrack: Int? = null,
    val destUri: String? = null,
    val status: CoreDownloadStatus? = null,
    val progress: Int? = null,
    val errorMessage: String? = null
) {
    val number get() = downloadNr
}
