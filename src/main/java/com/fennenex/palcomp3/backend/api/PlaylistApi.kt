package com.fennenex.palcomp3.backend.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.database.tables.Artist
import com.fennenex.palcomp3.database.tables.CachedSong
import com.fennenex.palcomp3.database.tables.Download
import com.fennenex.palcomp3.database.tables.Song
import com.fennenex.palcomp3.database.tables.VisualizedStory
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.PlaylistEntry
import unnamed.PlaylistTrack
import unnamed.PodcastPlayable
import unnamed.SortableItem
import com.fennenex.palcomp3.models.SavablePlaylistItem
import com.fennenex.palcomp3.models.playable.PlayableType
import unnamed.DownloadItem
import unnamed.state
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's local store, over the DAOs of [PalcoDatabase]. Playlist 1 is the player's saved queue.
 * The plain functions block (callers run them off the main thread); the callback forms load on
 * Room's query executor and answer on the main thread.
 */
class PlaylistApi(context: Context) {

    private val database = PalcoDatabase.getInstance(context)

    fun interface PlaylistCallback<T> {
        fun onLoaded(items: List<T>?)
    }

    /** The songs of a playlist in their saved order. */
    fun fetchPlaylist(playlistUid: Long): List<Song> = database.playlistDao.getSongs(playlistUid)

    /** The entries of a user playlist in their saved order. */
    fun fetchPlaylist(playlistUid: Long, callback: PlaylistCallback<PlaylistEntry>) = load(callback) { fetchEntries(playlistUid) }

    fun fetchPlaylistItems(playlistUid: Long, callback: PlaylistCallback<SortableItem>) = load(callback) { fetchPlayables(playlistUid) }

    private fun <T> load(callback: PlaylistCallback<T>, query: () -> List<T>) {
        val mainHandler = Handler(Looper.getMainLooper())
        database.queryExecutor.execute {
            val items = query()
            mainHandler.post { callback.onLoaded(items) }
        }
    }

    /** The items of a playlist in their saved order, as the player plays them: songs and podcast episodes. */
    fun fetchPlayables(playlistUid: Long): List<SortableItem> = fetchEntries(playlistUid).map { it.item }

    private fun fetchEntries(playlistUid: Long): List<PlaylistEntry> {
        val sql = "SELECT s.palcoSongId, s.name, a.name, COALESCE(s.filePath, s.mp3Url), s.duration, s.dns, a.palcoArtistId, a.dns," +
            " e.episodeId, e.title, e.author, COALESCE(e.filePath, e.mediaUrl), e.duration, e.podcastPalcoId, pp.songUid, pp.uid" +
            " FROM playlist_playable pp LEFT JOIN song s ON s.uid = pp.songUid LEFT JOIN artist a ON a.uid = s.artistUid" +
            " LEFT JOIN podcast_episode e ON e.uid = pp.podcastEpisodeUid WHERE pp.playlistUid = ? ORDER BY pp.position"
        database.openHelper.readableDatabase.query(sql, arrayOf<Any>(playlistUid)).use { c ->
            val items = ArrayList<PlaylistEntry>(c.count)
            while (c.moveToNext()) {
                val item = if (!c.isNull(14)) {
                    SongPlayable(c.longOrNull(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getString(5), c.longOrNull(6), c.getString(7))
                } else {
                    PodcastPlayable(c.longOrNull(8), c.getString(9), c.getString(10), c.getString(11), c.getLong(12), c.longOrNull(13))
                }
                items += PlaylistEntry(PlaylistTrack(c.getLong(15), item.palcoId), item)
            }
            return items
        }
    }

    private fun android.database.Cursor.longOrNull(column: Int): Long? = if (isNull(column)) null else getLong(column)

    /**
     * Replaces the player's saved queue (playlist 1) with [items]. A song or episode already saved
     * (same palco id) is reused, else it is saved with its artist.
     */
    fun saveQueue(items: List<SortableItem>) {
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        db.beginTransaction()
        try {
            db.execSQL("INSERT OR IGNORE INTO playlist (uid, name, type, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?)", arrayOf<Any>(1, "queue", 0, now, now))
            db.execSQL("DELETE FROM playlist_playable WHERE playlistUid = ?", arrayOf<Any>(1))
            items.forEachIndexed { position, item ->
                val songUid = (item as? SongPlayable)?.let { song ->
                    rowUid(db, "SELECT uid FROM song WHERE palcoSongId = ? AND mp3Url IS ?", arrayOf(song.id, song.url)) ?: run {
                        val artistUid = song.artistId?.let { rowUid(db, "SELECT uid FROM artist WHERE palcoArtistId = ?", arrayOf(it)) }
                            ?: saveArtist(Artist(name = song.artistName, dns = song.artistDns, palcoArtistId = song.artistId, creationDate = now, lastModifiedDate = now))
                        saveSong(Song(name = song.title, dns = song.slug, mp3Url = song.url, duration = song.duration, artistUid = artistUid,
                            palcoSongId = song.id, creationDate = now, lastModifiedDate = now))
                    }
                }
                val episodeUid = (item as? PodcastPlayable)?.let { episode ->
                    rowUid(db, "SELECT uid FROM podcast_episode WHERE episodeId = ? AND mediaUrl IS ?", arrayOf(episode.id, episode.url)) ?: run {
                        db.execSQL("INSERT INTO podcast_episode (episodeId, podcastPalcoId, title, author, mediaUrl, duration, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                            arrayOf(episode.id, episode.podcastId, episode.title, episode.artistName, episode.url, episode.duration, now, now))
                        rowUid(db, "SELECT last_insert_rowid()", arrayOf())
                    }
                }
                db.execSQL("INSERT INTO playlist_playable (position, songUid, podcastEpisodeUid, playlistUid, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?, ?)",
                    arrayOf(position, songUid, episodeUid, 1, now, now))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun rowUid(db: androidx.sqlite.db.SupportSQLiteDatabase, sql: String, args: Array<Any?>): Long? =
        db.query(sql, args).use { if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null }

    fun saveSong(song: Song): Long = database.songDao.insert(song)

    fun saveArtist(artist: Artist): Long = database.artistDao.insert(artist)

    /** Artists that also carry an id on the lyrics site. */
    fun getLinkedArtists(): List<Artist> = database.artistDao.getLinked()

    fun getCachedSong(palcoSongId: Long): CachedSong? = database.cachedSongDao.getBySongPalcoId(palcoSongId)

    fun findDownload(palcoId: Long, playableType: Int): Download? = database.downloadDao.find(palcoId, playableType)

    fun getDownloadById(androidDownloadId: Long): Download? = database.downloadDao.getByAndroidDownloadId(androidDownloadId)

    fun getAllDownloads(): List<Download> = database.downloadDao.getAll()

    fun saveDownload(download: Download) {
        val now = System.currentTimeMillis()
        if (download.creationDate == null) download.creationDate = now
        download.lastModifiedDate = now
        database.downloadDao.insert(download)
    }

    fun deleteDownload(download: Download) = database.downloadDao.delete(download)

    /** Hides the downloads from (or puts them back into) the downloads history; the files stay. */
    fun setRemovedFromHistory(downloads: List<Download>, removed: Boolean) {
        downloads.forEach { it.isClearedFromHistory = removed }
        database.downloadDao.insertAll(downloads)
    }

    /** True when the podcast's episodes are listed oldest first. */
    fun isSortAscending(podcastId: Long): Boolean = database.podcastSortingDao.isInverted(podcastId)

    fun setSortAscending(podcastId: Long, ascending: Boolean) {
        if (ascending) database.podcastSortingDao.insert(podcastId) else database.podcastSortingDao.delete(podcastId)
    }

    suspend fun fetchStoryViews(artistId: Long): List<VisualizedStory> = withContext(Dispatchers.IO) {
        database.storyDao.getByArtist(artistId)
    }

    fun saveStoryView(story: VisualizedStory): Long = database.storyDao.insert(story)

    // Downloads: the playables of the download rows, saved with their local file.

    /** Saves the song [item] (a SongPlayable) with its local file: updates its rows, or adds one with its artist. */
    fun saveSong(item: SavablePlaylistItem) {
        val song = item as SongPlayable
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        val size = song.path?.let { java.io.File(it).length() } ?: 0L
        if (db.update("song", 5, android.content.ContentValues().apply { put("filePath", song.path); put("fileSize", size); put("lastModifiedDate", now) }, "palcoSongId = ?", arrayOf(song.id)) > 0) return
        val artistUid = song.artistId?.let { rowUid(db, "SELECT uid FROM artist WHERE palcoArtistId = ?", arrayOf(it)) }
            ?: saveArtist(Artist(name = song.artistName, dns = song.artistDns, palcoArtistId = song.artistId, creationDate = now, lastModifiedDate = now))
        saveSong(Song(name = song.title, dns = song.slug, mp3Url = song.url, filePath = song.path, fileSize = size, duration = song.duration,
            artistUid = artistUid, palcoSongId = song.id, creationDate = now, lastModifiedDate = now))
    }

    /** Saves the episode with its local file: updates its rows, or adds one. */
    fun savePodcast(episode: PodcastPlayable) {
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        if (db.update("podcast_episode", 5, android.content.ContentValues().apply { put("filePath", episode.path); put("lastModifiedDate", now) }, "episodeId = ?", arrayOf(episode.id)) > 0) return
        db.execSQL("INSERT INTO podcast_episode (episodeId, podcastPalcoId, title, author, mediaUrl, duration, filePath, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf(episode.id, episode.podcastId, episode.title, episode.artistName, episode.url, episode.duration, episode.path, now, now))
    }

    fun getSongPlayable(palcoSongId: Long): SongPlayable? = database.openHelper.readableDatabase.query(
        "SELECT s.palcoSongId, s.name, a.name, s.mp3Url, s.duration, s.dns, a.palcoArtistId, a.dns, s.filePath, a.coverUrl, a.logoUrl, a.largeHighlightUrl FROM song s" +
            " LEFT JOIN artist a ON a.uid = s.artistUid WHERE s.palcoSongId = ? ORDER BY s.filePath IS NULL LIMIT 1", arrayOf<Any>(palcoSongId)).use { c ->
        if (!c.moveToFirst()) null
        else SongPlayable(c.longOrNull(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getString(5), c.longOrNull(6), c.getString(7)).also {
            it.path = c.getString(8)
            it.artistDetails.coverUrl = c.getString(9); it.artistDetails.logoUrl = c.getString(10); it.artistDetails.highlightUrl = c.getString(11)
        }
    }

    fun getPodcastPlayable(episodeId: Long): PodcastPlayable? = database.openHelper.readableDatabase.query(
        "SELECT episodeId, title, author, mediaUrl, duration, podcastPalcoId, filePath FROM podcast_episode WHERE episodeId = ? ORDER BY filePath IS NULL LIMIT 1",
        arrayOf<Any>(episodeId)).use { c ->
        if (!c.moveToFirst()) null
        else PodcastPlayable(c.longOrNull(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.longOrNull(5)).also { it.path = c.getString(6) }
    }

    /** Keeps the local files of the artist's images. */
    fun saveArtistDetails(details: unnamed.ArtistDetails) {
        database.openHelper.writableDatabase.execSQL("UPDATE artist SET localCoverUrl = ?, localCoverSize = ?, localLogoUrl = ?, localLogoSize = ?," +
            " localLargeHighlightUrl = ?, localLargeHighlightSize = ? WHERE palcoArtistId = ?", arrayOf(details.coverFileUri, details.coverFileSize,
            details.logoFileUri, details.logoFileSize, details.highlightFileUri, details.highlightFileSize, details.id))
    }

    fun getSongDownloadByPlayableId(palcoId: Long, type: PlayableType): Download? = findDownload(palcoId, type.toInt())

    /** The stored downloads with their playables; rows whose playable is gone are left out. */
    fun getAllDownloadItems(): List<DownloadItem> = getAllDownloads().mapNotNull { row ->
        val playable = if (row.playableType == PlayableType.PODCAST.toInt()) getPodcastPlayable(row.palcoId) else getSongPlayable(row.palcoId)
        playable?.let { DownloadItem(row, it, if (row.state == DownloadItem.State.SUCCESSFUL) 100 else 0, row.state) }
    }

    // Refresh of the saved songs (UpdateDatabaseWorker).

    /** The saved songs that have a palco id. */
    fun getSavedItems(): List<SongPlayable> = database.openHelper.readableDatabase.query(
        "SELECT DISTINCT palcoSongId FROM song WHERE palcoSongId IS NOT NULL").use { c ->
        val ids = ArrayList<Long>()
        while (c.moveToNext()) ids += c.getLong(0)
        ids.mapNotNull { getSongPlayable(it) }
    }

    /**
     * Writes the song [item] as the API has it now over its saved rows, and its artist (kept on the item, see
     * SongPlayable.palcoArtist) over the artist's row; the local files, the lyrics-site link and the dates of
     * creation stay.
     */
    fun saveItem(item: SongPlayable) {
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        db.execSQL("UPDATE song SET name = ?, dns = ?, mp3Url = ?, duration = ?, lastModifiedDate = ? WHERE palcoSongId = ?",
            arrayOf(item.title, item.slug, item.url, item.duration, now, item.id))
        val artist = item.palcoArtist()
        db.query("SELECT uid, localCoverUrl, localCoverSize, localLogoUrl, localLogoSize, localLargeHighlightUrl, localLargeHighlightSize," +
            " androidArtistId, letrasArtistId, letrasArtistDns, creationDate FROM artist WHERE palcoArtistId = ?", arrayOf<Any?>(artist.palcoArtistId)).use { c ->
            if (!c.moveToFirst()) return
            artist.uid = c.getLong(0)
            artist.localCoverUrl = c.getString(1); artist.localCoverSize = c.longOrNull(2)
            artist.localLogoUrl = c.getString(3); artist.localLogoSize = c.longOrNull(4)
            artist.localLargeHighlightUrl = c.getString(5); artist.localLargeHighlightSize = c.longOrNull(6)
            artist.androidArtistId = c.longOrNull(7); artist.letrasArtistId = c.longOrNull(8); artist.letrasArtistDns = c.getString(9)
            artist.creationDate = c.longOrNull(10)
        }
        saveArtist(artist)
    }

    /** The saved song whose local file is [path]. */
    fun getSongPlayableByPath(path: String): SongPlayable? = database.openHelper.readableDatabase.query(
        "SELECT palcoSongId FROM song WHERE filePath = ? AND palcoSongId IS NOT NULL LIMIT 1", arrayOf<Any>(path)).use { c ->
        if (c.moveToFirst()) getSongPlayable(c.getLong(0)) else null
    }

    /** The saved songs and episodes whose file was [path] no longer have it. */
    fun clearFile(path: String?) {
        val db = database.openHelper.writableDatabase
        db.execSQL("UPDATE song SET filePath = NULL, fileSize = 0 WHERE filePath = ?", arrayOf<Any?>(path))
        db.execSQL("UPDATE podcast_episode SET filePath = NULL WHERE filePath = ?", arrayOf<Any?>(path))
    }

    /** The user's playlists (not the player's queue, playlist 1, nor the listened history). */
    fun getUserPlaylists(): List<Pair<Long, String>> = database.openHelper.readableDatabase.query(
        "SELECT uid, name FROM playlist WHERE type = ? ORDER BY name", arrayOf<Any>(PlaylistType.MY_PLAYLIST.ordinal)).use { c ->
        val playlists = ArrayList<Pair<Long, String>>()
        while (c.moveToNext()) playlists += c.getLong(0) to c.getString(1)
        playlists
    }

    /** Creates a user playlist named [name] and gives its uid (uids 1 and 2 stay the queue's and the favourites'). */
    fun createPlaylist(name: String): Long {
        val db = database.openHelper.writableDatabase
        return createPlaylist(maxOf((rowUid(db, "SELECT MAX(uid) FROM playlist", arrayOf()) ?: 0) + 1, 3), name)
    }

    /** Saves playlist [uid] named [name] unless it is saved already. */
    fun createPlaylist(uid: Long, name: String): Long {
        val now = System.currentTimeMillis()
        database.openHelper.writableDatabase.execSQL("INSERT OR IGNORE INTO playlist (uid, name, type, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(uid, name, PlaylistType.MY_PLAYLIST.ordinal, now, now))
        return uid
    }

    fun renamePlaylist(playlistUid: Long, name: String) = database.openHelper.writableDatabase.execSQL(
        "UPDATE playlist SET name = ?, lastModifiedDate = ? WHERE uid = ?", arrayOf<Any>(name, System.currentTimeMillis(), playlistUid))

    /** Takes every entry out of the playlist; the playlist stays. */
    fun clearPlaylist(playlistUid: Long) = database.openHelper.writableDatabase.execSQL(
        "DELETE FROM playlist_playable WHERE playlistUid = ?", arrayOf<Any>(playlistUid))

    /** Deletes the playlist (its entries go with it). */
    fun deletePlaylist(playlistUid: Long) {
        clearPlaylist(playlistUid)
        database.openHelper.writableDatabase.execSQL("DELETE FROM playlist WHERE uid = ?", arrayOf<Any>(playlistUid))
    }

    fun removeEntry(track: PlaylistTrack) = database.openHelper.writableDatabase.execSQL(
        "DELETE FROM playlist_playable WHERE uid = ?", arrayOf<Any>(track.uid))

    /** Saves the order the user dragged the playlist into: each track takes the place of its item's id in [ids]. */
    fun saveOrder(ids: List<Long?>, tracks: List<PlaylistTrack>) {
        val db = database.openHelper.writableDatabase
        db.beginTransaction()
        try {
            tracks.forEach { db.execSQL("UPDATE playlist_playable SET position = ? WHERE uid = ?", arrayOf<Any>(ids.indexOf(it.itemId), it.uid)) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Adds [item] at the end of playlist [playlistUid]; false when it is in it already. */
    fun addToPlaylist(playlistUid: Long, item: SongPlayable): Boolean = addEntry(playlistUid, item) != null

    /** Adds [item] at the end of playlist [playlistUid] and gives its entry; null when it is in it already. */
    fun addEntry(playlistUid: Long, item: SongPlayable): PlaylistEntry? {
        val db = database.openHelper.writableDatabase
        val now = System.currentTimeMillis()
        val songUid = rowUid(db, "SELECT uid FROM song WHERE palcoSongId IS ? AND mp3Url IS ?", arrayOf(item.id, item.url))
            ?: run {
                val artistUid = item.artistId?.let { rowUid(db, "SELECT uid FROM artist WHERE palcoArtistId = ?", arrayOf(it)) }
                    ?: saveArtist(Artist(name = item.artistName, dns = item.artistDns, palcoArtistId = item.artistId, creationDate = now, lastModifiedDate = now))
                saveSong(Song(name = item.title, dns = item.slug, mp3Url = item.url, filePath = item.path, duration = item.duration,
                    artistUid = artistUid, palcoSongId = item.id, creationDate = now, lastModifiedDate = now))
            }
        if (rowUid(db, "SELECT uid FROM playlist_playable WHERE playlistUid = ? AND songUid = ?", arrayOf(playlistUid, songUid)) != null) return null
        val position = rowUid(db, "SELECT MAX(position) + 1 FROM playlist_playable WHERE playlistUid = ?", arrayOf(playlistUid)) ?: 0
        db.execSQL("INSERT INTO playlist_playable (position, songUid, playlistUid, creationDate, lastModifiedDate) VALUES (?, ?, ?, ?, ?)",
            arrayOf(position, songUid, playlistUid, now, now))
        val uid = rowUid(db, "SELECT uid FROM playlist_playable WHERE playlistUid = ? AND songUid = ?", arrayOf(playlistUid, songUid))!!
        return PlaylistEntry(PlaylistTrack(uid, item.palcoId), item)
    }
}
