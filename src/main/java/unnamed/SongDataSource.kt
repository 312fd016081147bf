package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** The songs of the device's music library (MediaStore audio marked as music). */
class SongDataSource(context: Context) {
    private val resolver = context.applicationContext.contentResolver
    val appContext: Context = context.applicationContext

    /**
     * The library songs matching an already normalized query (lower case, no accents): up to [limit]
     * songs by title, and one song for each of up to [limit] artists and albums whose name matches.
     */
    fun search(query: String, limit: Int): ArrayList<MusicTrack> {
        val songs = ArrayList<MusicTrack>()
        val artists = HashSet<Long>()
        val albums = HashSet<Long>()
        var byTitle = 0
        for (song in all()) {
            val titleMatches = byTitle < limit && matches(song.title, query)
            val artistMatches = artists.size < limit && song.artist.mediaId !in artists && matches(song.artist.name, query)
            val albumMatches = albums.size < limit && song.album.mediaId !in albums && matches(song.album.name, query)
            if (titleMatches) byTitle++
            if (artistMatches) artists.add(song.artist.mediaId)
            if (albumMatches) albums.add(song.album.mediaId)
            if (titleMatches || artistMatches || albumMatches) songs.add(song)
        }
        return songs
    }

    /** The queue item that plays a library song from its file. */
    fun toPlayable(song: MusicTrack): SortableItem = SongPlayable(null, song.title, song.artist.name, song.uriString)

    private fun matches(text: String, query: String) =
        TextNormalizer.stripAccentuation(text.lowercase()).contains(query)

    private fun all(): List<MusicTrack> {
        val songs = ArrayList<MusicTrack>()
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM)
        resolver.query(uri, columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                songs.add(MusicTrack(id, c.getString(1) ?: "", ArtistItem(c.getLong(2), c.getString(3) ?: ""),
                    AlbumItem(c.getLong(4), c.getString(5) ?: ""), ContentUris.withAppendedId(uri, id).toString()))
            }
        }
        return songs
    }
}
