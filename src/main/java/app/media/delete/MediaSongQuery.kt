/*
 * Reads the device's external audio store into a list of MediaItem objects for the plugin's song
 * listing. One query selects the needed columns, filters rows and sorts them by track number; each
 * row of the resulting cursor becomes one item whose uri is the content uri built from the row's
 * id. A null cursor or an empty result yields an empty list.
 */
package app.media.delete

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import app.media.delete.MediaApi.MediaItem

class MediaSongQuery {
    fun querySongs(context: Context) : MutableList<MediaItem> {
        val songs = mutableListOf<MediaItem>()
        // A row is kept when it is flagged as music or as a podcast (either flag not 0) and its
        // album is neither of the two excluded names; the four values bind to the ? placeholders
        // in the order listed, and rows come back in ascending track order.
        val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST_ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.TRACK,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.DATE_MODIFIED,
                        MediaStore.Audio.Media.IS_MUSIC,
                        MediaStore.Audio.Media.IS_PODCAST,
                        MediaStore.Audio.Media.COMPOSER,
                        MediaStore.Audio.Media.SIZE,
                ),
                "(${MediaStore.Audio.Media.IS_MUSIC} != ? OR ${MediaStore.Audio.Media.IS_PODCAST} != ?) AND ${MediaStore.Audio.Media.ALBUM} != ? AND ${MediaStore.Audio.Media.ALBUM} != ? ",
                arrayOf(
                        "0",
                        "0",
                        "WhatsApp Audio",
                        "Samsung"
                ),
                MediaStore.Audio.Media.TRACK
                        + " ASC "
        )
        if (cursor != null) {
            // use closes the cursor when the block ends or throws; an exception on any row aborts
            // the whole query, which the plugin turns into an error response.
            cursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Column indexes are resolved once before the loop rather than per row; each
                    // column looked up here is part of the projection.
                    val idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                    val titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val composerIndex = cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER)
                    val albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)
                    val artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
                    val albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)
                    val artistIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID)
                    val yearIndex = cursor.getColumnIndex(MediaStore.Audio.Media.YEAR)
                    val durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                    val isMusicIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)
                    val isPodcastIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_PODCAST)
                    val sizeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)

                    do {
                        val mediaSongId = cursor.getLong(idIndex)
                        // For example id 42 becomes the external audio content uri with /42
                        // appended; the deleters later parse this string back into a Uri.
                        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaSongId)
                        val albumId = cursor.getLong(albumIdIndex)
                        val artistId = cursor.getLong(artistIdIndex)
                        val year = cursor.getInt(yearIndex)
                        val title = cursor.getString(titleIndex)
                        val composer = cursor.getString(composerIndex)
                        val album = cursor.getString(albumIndex)
                        val artist = cursor.getString(artistIndex)
                        val duration = cursor.getInt(durationIndex)
                        val isMusic = cursor.getInt(isMusicIndex)
                        val isPodcast = cursor.getInt(isPodcastIndex)
                        val size = cursor.getInt(sizeIndex)

                        // Year, duration and size are read as Int and widened to Long for the
                        // builder, and the two flags become booleans by comparing with 0.
                        val song = MediaItem.MediaItemBuilder()
                                .id(mediaSongId)
                                .albumId(albumId)
                                .artistId(artistId)
                                .year(year.toLong())
                                .uri(uri.toString())
                                .title(title)
                                .artist(artist)
                                .composer(composer)
                                .album(album)
                                .duration(duration.toLong())
                                .isMusic(isMusic != 0)
                                .isPodcast(isPodcast != 0)
                                .size(size.toLong())
                                .build()
                        songs.add(song)
                    } while (cursor.moveToNext())
                }
            }
        }
        return songs
    }

    companion object
}
