package unnamed

import com.fennenex.palcomp3.database.tables.Artist

/**
 * An artist of the device's music library (MediaStore), with its songs there. When the app saved the artist (a
 * download of its), [remoteId], [dns] and [url] (its picture) come from that row.
 */
class ArtistItem(val mediaId: Long, override val name: String) : LibraryItem() {
    override val id: Long
        get() = mediaId
    val songs = ArrayList<MusicTrack>()
    var remoteId: Long? = null
    var dns: String? = null
    var url: String? = null
    val imageUrl: String?
        get() = url

    /** Takes the saved artist's ids and picture (its local copy first). */
    fun applyUpdate(update: Artist) {
        remoteId = update.palcoArtistId ?: remoteId
        dns = update.dns ?: dns
        url = update.localLogoUrl ?: update.logoUrl ?: update.localCoverUrl ?: update.coverUrl ?: url
    }
}
