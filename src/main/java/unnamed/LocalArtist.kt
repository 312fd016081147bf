package unnamed

import com.fennenex.palcomp3.database.tables.Artist

/** The saved artist a library artist page shows: the database row. */
typealias LocalArtist = Artist

/** Picture of the artist: its local copy of the logo first. */
val Artist.thumbUrl: String? get() = localLogoUrl ?: logoUrl
/** Picture used when the logo fails: the cover (local copy first). */
val Artist.fallbackUrl: String? get() = localCoverUrl ?: coverUrl
val Artist.colorValue: String? get() = logoDominantColor ?: profileColor
val Artist.fallbackColorValue: String? get() = coverDominantColor ?: profileColor
val Artist.remoteId: Long? get() = palcoArtistId
fun Artist.hasRemoteId(): Boolean = palcoArtistId != null
fun Artist.applyArtist(remote: com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist) = updateFromLetras(remote)
var Artist.coverFile: String?
    get() = localCoverUrl
    set(value) { localCoverUrl = value }
var Artist.thumbFile: String?
    get() = localLogoUrl
    set(value) { localLogoUrl = value }
fun Artist.setCoverTimestamp(timestamp: Long) { localCoverSize = timestamp }
fun Artist.setThumbTimestamp(timestamp: Long) { localLogoSize = timestamp }
