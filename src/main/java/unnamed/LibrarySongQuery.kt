package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore

/** The songs of one album of the device's music library (MediaStore audio marked as music), in track order. */
class LibrarySongQuery(context: Context) {
    private val resolver = context.applicationContext.contentResolver
    private var albumId: String? = null

    fun setAlbumId(id: String) {
        albumId = id
    }

    fun query(): List<MusicTrack> = resolver.librarySongs(MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?",
        arrayOf(albumId), MediaStore.Audio.Media.TRACK)
}

/** The library's songs matching [selection] (its values as [args]), each with its artist and album. */
fun ContentResolver.librarySongs(selection: String, args: Array<String?>?, order: String): List<MusicTrack> {
    val songs = ArrayList<MusicTrack>()
    val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA)
    query(uri, columns, selection, args, order)?.use { c ->
        while (c.moveToNext()) {
            val id = c.getLong(0)
            songs.add(MusicTrack(id, c.getString(1) ?: "", ArtistItem(c.getLong(2), c.getString(3) ?: ""),
                AlbumItem(c.getLong(4), c.getString(5) ?: ""), ContentUris.withAppendedId(uri, id).toString(), c.getString(6)))
        }
    }
    return songs
}
