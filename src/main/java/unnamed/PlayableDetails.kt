package unnamed

/** A song's artist images: their URLs and, once kept for offline use, their local files. */
class ArtistDetails(var id: Long?) {
    var coverUrl: String? = null
    var logoUrl: String? = null
    var highlightUrl: String? = null
    var coverFileUri: String? = null
    var coverFileSize: Long = 0
    var logoFileUri: String? = null
    var logoFileSize: Long = 0
    var highlightFileUri: String? = null
    var highlightFileSize: Long = 0

    /** Takes the images the app's database now keeps for the artist. */
    fun update(artist: com.fennenex.palcomp3.database.tables.Artist) {
        coverUrl = artist.coverUrl; logoUrl = artist.logoUrl; highlightUrl = artist.largeHighlightUrl
        artist.localCoverUrl?.let { coverFileUri = it; coverFileSize = artist.localCoverSize ?: 0 }
        artist.localLogoUrl?.let { logoFileUri = it; logoFileSize = artist.localLogoSize ?: 0 }
    }

    fun copyFrom(other: ArtistDetails) {
        id = other.id; coverUrl = other.coverUrl; logoUrl = other.logoUrl; highlightUrl = other.highlightUrl
        coverFileUri = other.coverFileUri; coverFileSize = other.coverFileSize; logoFileUri = other.logoFileUri
        logoFileSize = other.logoFileSize; highlightFileUri = other.highlightFileUri; highlightFileSize = other.highlightFileSize
    }
}

/** An episode's podcast cover: its URL and, once kept for offline use, its local file. */
class PodcastDetails(var id: Long?, var coverUrl: String?) {
    var fileUri: String? = null
    var fileSize: Long = 0

    fun copyFrom(other: PodcastDetails) {
        id = other.id; coverUrl = other.coverUrl; fileUri = other.fileUri; fileSize = other.fileSize
    }
}
