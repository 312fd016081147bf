package unnamed

import android.content.Context
import com.fennenex.palcomp3.AppClass
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.database.tables.Artist
import com.fennenex.palcomp3.database.tables.Song

/**
 * The playlists kept on the device (playlist and playlist_playable tables), here the listened
 * history: one playlist of type [HISTORY_TYPE] holding each song played once, with the time it was
 * last played. Called off the main thread.
 */
class PlaylistDatabase(private val context: Context = AppClass.appContext!!) {

    private val database = PalcoDatabase.getInstance(context)

    fun getHistoryPlaylist(): Playlist? = database.openHelper.readableDatabase.query(
        "SELECT uid, name FROM playlist WHERE type = ? ORDER BY uid LIMIT 1", arrayOf<Any>(HISTORY_TYPE)).use {
        if (it.moveToFirst()) Playlist(it.getLong(0), it.getString(1)) else null
    }

    fun setPlaylistName(playlist: Playlist, name: String) {
        playlist.setName(name)
        database.openHelper.writableDatabase.execSQL("UPDATE playlist SET name = ? WHERE uid = ?", arrayOf<Any>(name, playlist.getId()))
    }

    fun getEntries(playlistId: Long): List<HistoryEntry> {
        val sql = "SELECT pp.lastModifiedDate, s.palcoSongId, s.name, COALESCE(s.filePath, s.mp3Url), s.duration, s.dns," +
            " a.palcoArtistId, a.dns, a.name, a.coverUrl, a.androidArtistId" +
            " FROM playlist_playable pp JOIN song s ON s.uid = pp.songUid LEFT JOIN artist a ON a.uid = s.artistUid" +
            " WHERE pp.playlistUid = ?"
        return database.openHelper.readableDatabase.query(sql, arrayOf<Any>(playlistId)).use { c ->
            val entries = ArrayList<HistoryEntry>()
            while (c.moveToNext()) {
                val playable = SongPlayable(c.longOrNull(1), c.getString(2), c.getString(8), c.getString(3), c.getLong(4), c.getString(5),
                    c.longOrNull(6), c.getString(7))
                entries += HistoryEntry(HistoryEntry.Record(c.longOrNull(0)), PlaylistItem(PlaylistItem.Song(playable, c.getString(9), c.longOrNull(10))))
            }
            entries
        }
    }

    /** Puts the song at the top of the history (the history playlist is made on the first play). */
    fun addToHistory(song: SongPlayable) {
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            val playlistUid = getHistoryPlaylist()?.getId() ?: run {
                // Uid 1 stays free for the player's saved queue (PlaylistApi.saveQueue).
                db.execSQL("INSERT INTO playlist (uid, name, type, creationDate, lastModifiedDate)" +
                    " SELECT MAX(2, IFNULL(MAX(uid), 0) + 1), ?, ?, ?, ? FROM playlist", arrayOf<Any>("history", HISTORY_TYPE, now, now))
                rowUid("SELECT last_insert_rowid()", arrayOf())!!
            }
            val api = PlaylistApi(context)
            val songUid = rowUid("SELECT uid FROM song WHERE palcoSongId IS ? AND mp3Url IS ?", arrayOf(song.id, song.url)) ?: run {
                val artistUid = song.artistId?.let { rowUid("SELECT uid FROM artist WHERE palcoArtistId = ?", arrayOf(it)) }
                    ?: api.saveArtist(Artist(name = song.artistName, dns = song.artistDns, palcoArtistId = song.artistId, creationDate = now, lastModifiedDate = now))
                api.saveSong(Song(name = song.title, dns = song.slug, mp3Url = song.url, duration = song.duration, artistUid = artistUid,
                    palcoSongId = song.id, creationDate = now, lastModifiedDate = now))
            }
            val entryUid = rowUid("SELECT uid FROM playlist_playable WHERE playlistUid = ? AND songUid = ?", arrayOf(playlistUid, songUid))
            if (entryUid != null) {
                db.execSQL("UPDATE playlist_playable SET lastModifiedDate = ? WHERE uid = ?", arrayOf<Any>(now, entryUid))
            } else {
                val position = rowUid("SELECT COUNT(*) FROM playlist_playable WHERE playlistUid = ?", arrayOf(playlistUid)) ?: 0
                db.execSQL("INSERT INTO playlist_playable (position, songUid, playlistUid, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?)",
                    arrayOf<Any>(position, songUid, playlistUid, now, now))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Empties the history playlist. */
    fun clear(playlist: Playlist) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM playlist_playable WHERE playlistUid = ?", arrayOf<Any>(playlist.getId()))
    }

    /** Takes the song (as [getEntries] reads it: palco id and file or mp3 url) out of the history playlist. */
    fun remove(playlist: Playlist, song: SongPlayable) {
        database.openHelper.writableDatabase.execSQL("DELETE FROM playlist_playable WHERE playlistUid = ? AND songUid IN" +
            " (SELECT uid FROM song WHERE palcoSongId IS ? AND COALESCE(filePath, mp3Url) IS ?)", arrayOf<Any?>(playlist.getId(), song.id, song.url))
    }

    private fun rowUid(sql: String, args: Array<Any?>): Long? =
        database.openHelper.writableDatabase.query(sql, args).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }

    private fun android.database.Cursor.longOrNull(column: Int): Long? = if (isNull(column)) null else getLong(column)

    companion object {
        /** The playlist table's type of the history (the player's saved queue is type 0). */
        const val HISTORY_TYPE = 2
    }
}
