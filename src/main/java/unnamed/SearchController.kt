package unnamed

import android.app.Activity
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.backend.search.SearchManager

/**
 * The search of one "see more" list: runs the query through [SearchManager] and hands on only the
 * sources switched on (online, library, letras), each with at most [setLimit] items of [type]. The
 * library's songs come as entries of that type (songs, artists or albums; all three for ALL).
 */
class SearchController(activity: Activity, private val listener: Listener, private val tabListener: TabListener) :
    SearchManager.SearchClickListener, SearchManager.SearchErrorListener {

    interface Listener {
        fun onSearchResults(query: String,
                            filter: SearchType,
                            localResponse: Pair<ArrayList<AbsLibraryItem>, Error?>,
                            onlineResponse: Pair<ArrayList<ElasticSearchItem>, Error?>,
                            letrasResponse: Pair<ArrayList<LetrasSearchItem>, Error?>)
    }

    interface TabListener {
        /** A search was started. */
        fun onSearchEvent()
    }

    /** Why a source gave no items. */
    enum class Error { OFFLINE, ERROR, PERMISSION_REQUIRED }

    var type = SearchType.ALL
    private var online = false
    private var library = false
    private var letras = false
    private var limit = Int.MAX_VALUE
    private val manager = SearchManager(activity, this, this)

    fun setOnline(online: Boolean) { this.online = online }

    fun setLibrary(library: Boolean) { this.library = library }

    fun setLetras(letras: Boolean) { this.letras = letras }

    fun setLimit(limit: Int) { this.limit = limit }

    /** Hands the settings to the search manager; a source switched off asks for no items. */
    fun refresh() {
        manager.setSearchType(type)
        manager.setActive(library)
        manager.setMaxLocalResults(if (library) limit else 0)
        manager.setMaxOnlineResults(if (online) limit else 0)
        manager.setMaxLetrasResults(if (letras) limit else 0)
    }

    fun search(query: String) {
        refresh()
        tabListener.onSearchEvent()
        manager.search(query)
    }

    /** Drops the search in flight (also when the screen pauses): its results are not delivered. */
    fun stop(paused: Boolean = false) {
        manager.cancel()
    }

    override fun onSearchResults(query: String,
                                 filter: SearchType,
                                 localResponse: SearchResult<ArrayList<MusicTrack>, SearchManager.SearchResponseStatus>,
                                 onlineResponse: SearchResult<ArrayList<ElasticSearchItem>, SearchManager.SearchResponseStatus>,
                                 letrasResponse: SearchResult<ArrayList<LetrasSearchItem>, SearchManager.SearchResponseStatus>) {
        val local = if (library) libraryItems(localResponse.results, query) else ArrayList()
        listener.onSearchResults(query, type,
            Pair(local, if (library) error(localResponse.status) else null),
            Pair(if (online) onlineResponse.results else ArrayList(), if (online) error(onlineResponse.status) else null),
            Pair(if (letras) letrasResponse.results else ArrayList(), if (letras) error(letrasResponse.status) else null))
    }

    override fun onSearchCancelled() {}

    /** Without the storage permission the library stays empty. */
    override fun onLoginRequired() {}

    private fun libraryItems(songs: List<MusicTrack>, query: String): ArrayList<AbsLibraryItem> {
        val items = ArrayList<AbsLibraryItem>()
        if (type == SearchType.ALL || type == SearchType.SONGS) {
            songs.filter { matches(it.title, query) }.take(limit)
                .mapTo(items) { AbsLibraryItem(it, AbsLibraryItem.Kind.SONG) }
        }
        if (type == SearchType.ALL || type == SearchType.ARTISTS) {
            songs.filter { matches(it.artist.name, query) }.distinctBy { it.artist.mediaId }.take(limit)
                .mapTo(items) { AbsLibraryItem(it, AbsLibraryItem.Kind.ARTIST) }
        }
        if (type == SearchType.ALL || type == SearchType.ALBUMS) {
            songs.filter { matches(it.album.name, query) }.distinctBy { it.album.mediaId }.take(limit)
                .mapTo(items) { AbsLibraryItem(it, AbsLibraryItem.Kind.ALBUM) }
        }
        return items
    }

    private fun matches(text: String, query: String) = TextNormalizer.stripAccentuation(text.lowercase()).contains(query)

    private fun error(status: SearchManager.SearchResponseStatus?): Error? = when (status) {
        SearchManager.SearchResponseStatus.OFFLINE -> Error.OFFLINE
        SearchManager.SearchResponseStatus.ERROR -> Error.ERROR
        SearchManager.SearchResponseStatus.PERMISSION_REQUIRED -> Error.PERMISSION_REQUIRED
        null -> null
    }
}
