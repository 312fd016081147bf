package unnamed

import com.fennenex.palcomp3.database.tables.Artist

/**
 * A library artist as its page shows it: its songs (each entry a library artist holding one song) and albums,
 * its dns on the site when known, and its saved row once attached.
 */
class ArtistData(val id: Long, var name: String?) {
    var dns: String? = null
    var androidIdText: String? = null
    var songs: ArrayList<ArtistItem>? = null
    var albums: ArrayList<AlbumData>? = null
    var local: Artist? = null
        private set

    /** Takes the saved artist's dns (when this has none) and keeps the row. */
    fun attachLocal(local: Artist) {
        this.local = local
        if (dns == null) dns = local.dns
    }

    /** The saved row of this artist, or a new one naming it. */
    fun toLocal(): Artist = local ?: Artist(name = name, dns = dns, androidArtistId = id)
}
