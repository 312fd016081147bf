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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's local store, over the DAOs of [PalcoDatabase]. Playlist 1 is the player's saved queue.
 * The plain functions block (callers run them off the main thread); the callback forms load on
 * Room's query executor and answer on the main thread.
 */
class PlaylistApi(context: Context) {

    private val database = PalcoDatabase.getInstance(context)

    fun interface PlaylistCallback {
        fun onLoaded(items: List<Song>?)
    }

    /** The songs of a playlist in their saved order. */
    fun fetchPlaylist(playlistUid: Long): List<Song> = database.playlistDao.getSongs(playlistUid)

    fun fetchPlaylist(playlistUid: Long, callback: PlaylistCallback) = load(callback) { fetchPlaylist(playlistUid) }

    fun fetchPlaylistItems(playlistUid: Long, callback: PlaylistCallback) = load(callback) { fetchPlaylist(playlistUid) }

    private fun load(callback: PlaylistCallback, query: () -> List<Song>) {
        val mainHandler = Handler(Looper.getMainLooper())
        database.queryExecutor.execute {
            val items = query()
            mainHandler.post { callback.onLoaded(items) }
        }
    }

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
}
