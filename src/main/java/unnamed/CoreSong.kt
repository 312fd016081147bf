package unnamed

/** A song of the core model; filePath is set for a song stored on the device. */
data class CoreSong(
    val id: CoreId,
    val title: String?,
    val slug: String?,
    val mp3File: String?,
    val filePath: String?,
    val size: Long,
    val duration: Int,
    val playsWeekly: Long,
    val playsMonthly: Long,
    val plays: Long,
    val lyrics: String?,
    val downloadAllowed: Boolean,
    val online: Boolean,
    val artist: CoreId,
    val discs: CoreId,
    val youtubeID: String?
)
