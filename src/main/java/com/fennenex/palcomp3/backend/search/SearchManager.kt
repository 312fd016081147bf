package com.fennenex.palcomp3.backend.search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.letras.LetrasSearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SearchResult
import unnamed.SearchResults
import unnamed.SearchType
import unnamed.MusicTrack
import unnamed.SongDataSource
import java.util.concurrent.Executors

/**
 * Runs one query against the three sources of the search screen at once: the device's music library,
 * the app's API (songs, artists, albums, playlists, podcasts) and the lyrics partner. When all three
 * have answered, the listener gets them together, on the main thread; a cancel or a newer search
 * drops the answers of the one before. The library needs the storage permission: without it the
 * library part is switched off (setActive(false)) and the error listener is asked to get it.
 */
class SearchManager(context: Context, private val listener: SearchClickListener, private val errorListener: SearchErrorListener) {

    interface SearchClickListener {
        fun onSearchResults(query: String,
                            filter: SearchType,
                            localResponse: SearchResult<ArrayList<MusicTrack>, SearchResponseStatus>,
                            onlineResponse: SearchResult<ArrayList<ElasticSearchItem>, SearchResponseStatus>,
                            letrasResponse: SearchResult<ArrayList<LetrasSearchItem>, SearchResponseStatus>)

        fun onSearchCancelled()
    }

    interface SearchErrorListener {
        /** The library can't be read without the storage permission. */
        fun onLoginRequired()
    }

    /** Why a source gave no items. */
    enum class SearchResponseStatus { OFFLINE, ERROR, PERMISSION_REQUIRED }

    private val context = context.applicationContext
    private val songDataSource = SongDataSource(context)
    private val main = Handler(Looper.getMainLooper())
    private var searchType = SearchType.ALL
    private var maxLocalResults = Int.MAX_VALUE
    private var maxOnlineResults = Int.MAX_VALUE
    private var maxLetrasResults = Int.MAX_VALUE
    private var active = false
    private var generation = 0
    private var onlineCall: Call<ElasticSearchResponse>? = null
    private var letrasCall: Call<LetrasSearchResponse>? = null

    fun setSearchType(type: SearchType) { searchType = type }

    fun setMaxLocalResults(max: Int) { maxLocalResults = max }

    fun setMaxOnlineResults(max: Int) { maxOnlineResults = max }

    fun setMaxLetrasResults(max: Int) { maxLetrasResults = max }

    private var includeSongs = true
    private var includeLyrics = true
    private var includeRemote = true

    /** Whether the API's hits (of the search type) are asked for. */
    fun setIncludeSongs(include: Boolean) { includeSongs = include }

    /** Whether the device's library is searched: the artists of its matching songs ([setActive]). */
    fun setIncludeArtists(include: Boolean) = setActive(include)

    /** The lyrics partner (the remote site beside the app's API) is asked only while both are set. */
    fun setIncludeLyrics(include: Boolean) { includeLyrics = include }

    fun setIncludeRemote(include: Boolean) { includeRemote = include }

    /** Whether the device's library is searched (switched off while the storage permission is missing). */
    fun setActive(active: Boolean) { this.active = active }

    fun search(query: String) {
        cancel()
        val current = ++generation
        val pending = Pending(query)

        if (active && hasStoragePermission()) {
            LIBRARY.execute {
                val songs = songDataSource.search(query, maxLocalResults)
                main.post { if (current == generation) pending.local = SearchResults.of(songs, null); pending.deliver(current) }
            }
        } else {
            if (active) {
                active = false
                errorListener.onLoginRequired()
            }
            pending.local = SearchResults.of(ArrayList(), SearchResponseStatus.PERMISSION_REQUIRED)
        }

        val type = when (searchType) {
            SearchType.ALL -> null
            SearchType.SONGS -> "music"
            SearchType.ARTISTS -> "artist"
            SearchType.ALBUMS -> "disc"
            SearchType.PLAYLISTS -> "playlist"
        }
        if (!includeSongs) pending.online = SearchResults.of(ArrayList(), null)
        else onlineCall = PalcoApi.getApi().search(query, type, maxOnlineResults).also {
            it.enqueue(object : Callback<ElasticSearchResponse> {
                override fun onResponse(call: Call<ElasticSearchResponse>, response: Response<ElasticSearchResponse>) {
                    if (current != generation) return
                    val items = response.body()?.items
                    pending.online = if (response.isSuccessful && items != null) SearchResults.of(items, null)
                        else SearchResults.of(ArrayList(), SearchResponseStatus.ERROR)
                    pending.deliver(current)
                }

                override fun onFailure(call: Call<ElasticSearchResponse>, t: Throwable) {
                    if (current != generation) return
                    pending.online = SearchResults.of(ArrayList(), SearchResponseStatus.OFFLINE)
                    pending.deliver(current)
                }
            })
        }

        if (!includeLyrics || !includeRemote) pending.letras = SearchResults.of(ArrayList(), null)
        else letrasCall = PalcoApi.getLetrasApi().search(query, maxLetrasResults).also {
            it.enqueue(object : Callback<LetrasSearchResponse> {
                override fun onResponse(call: Call<LetrasSearchResponse>, response: Response<LetrasSearchResponse>) {
                    if (current != generation) return
                    val items = response.body()?.letrasItems
                    pending.letras = if (response.isSuccessful && items != null) SearchResults.of(items, null)
                        else SearchResults.of(ArrayList(), SearchResponseStatus.ERROR)
                    pending.deliver(current)
                }

                override fun onFailure(call: Call<LetrasSearchResponse>, t: Throwable) {
                    if (current != generation) return
                    pending.letras = SearchResults.of(ArrayList(), SearchResponseStatus.OFFLINE)
                    pending.deliver(current)
                }
            })
        }
        pending.deliver(current)
    }

    /** Drops the search in flight: its answers are not delivered. */
    fun cancel() {
        generation++
        onlineCall?.cancel()
        letrasCall?.cancel()
        onlineCall = null
        letrasCall = null
        listener.onSearchCancelled()
    }

    private fun hasStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /** The answers of one search so far. */
    private inner class Pending(val query: String) {
        var local: SearchResult<ArrayList<MusicTrack>, SearchResponseStatus>? = null
        var online: SearchResult<ArrayList<ElasticSearchItem>, SearchResponseStatus>? = null
        var letras: SearchResult<ArrayList<LetrasSearchItem>, SearchResponseStatus>? = null

        fun deliver(forGeneration: Int) {
            val local = local ?: return
            val online = online ?: return
            val letras = letras ?: return
            if (forGeneration == generation) listener.onSearchResults(query, searchType, local, online, letras)
        }
    }

    companion object {
        private val LIBRARY = Executors.newSingleThreadExecutor()
    }
}
