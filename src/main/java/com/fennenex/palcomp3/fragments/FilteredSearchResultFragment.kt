/*
 * Shows one filtered slice of search results in a list. The filter code read from the fragment
 * arguments picks which source the SearchController queries (online, library or Letras) and which
 * adapter draws the rows. onCreateView reads the stored SearchArgs, sets up the controller,
 * installs the matching adapter and starts the first query through applyQuery. Results come back
 * through onSearchResults, which fills the adapter, scrolls to the top and hides the spinner.
 * isLoading, pendingSearch and currentQuery are shared by the lifecycle callbacks, applyQuery and
 * the results callback, and items set through setOnlineItems or setLetrasItems are placed ahead of
 * matching results.
 */
package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.BannerHelper
import unnamed.CombinedSearchAdapter
import unnamed.ErrorDialog
import com.fennenex.palcomp3.backend.ErrorMessages
import unnamed.ImageLoader
import unnamed.ResultClickHandler
import unnamed.LetrasAlbumsAdapter
import unnamed.LetrasArtistsAdapter
import unnamed.LetrasSearchAdapter
import unnamed.LetrasSongsAdapter
import unnamed.LibraryAlbumsAdapter
import unnamed.LibraryArtistsAdapter
import unnamed.LibrarySearchAdapter
import unnamed.LibrarySongsAdapter
import unnamed.ScreenLogger
import unnamed.OnlineAlbumsAdapter
import unnamed.OnlineArtistsAdapter
import unnamed.OnlinePlaylistsAdapter
import unnamed.OnlineSearchAdapter
import unnamed.OnlineSongsAdapter
import unnamed.SearchController
import unnamed.SearchScreen
import unnamed.SearchType
import unnamed.SongDataSource
import unnamed.PodcastEpisodeDataSource
import unnamed.TextNormalizer
import com.fennenex.palcomp3.backend.search.SearchEvent

/**
 * Passes itself as both the Listener and the TabListener when it builds its SearchController in
 * onCreateView.
 */
class FilteredSearchResultFragment : PalcoBaseFragment(), SearchController.Listener, SearchController.TabListener {
    private var searchController: SearchController? = null
    private var loadingView: View? = null
    /**
     * True only between showLoading and hideLoading; applyQuery and onPause both read it to decide
     * whether a search is still in flight.
     */
    private var isLoading = false
    /**
     * Set by onPause when it cuts off a running search, and cleared by onResume, which then reruns
     * currentQuery.
     */
    private var pendingSearch = false
    /**
     * Stays 0 (online songs) when the arguments carry no filter; every later branch switches on
     * this value.
     */
    private var filterType = 0
    private var recyclerView: RecyclerView? = null
    private var onlineAdapter: OnlineSearchAdapter? = null
    private var letrasAdapter: LetrasSearchAdapter? = null
    private var libraryAdapter: LibrarySearchAdapter? = null
    private var combinedAdapter: CombinedSearchAdapter? = null
    private var searchArgs: SearchArgs? = null

    /**
     * Assigned in onCreateView; any click handler or result callback that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Optional items that onSearchResults puts ahead of the online results; they only appear once
     * a result arrives after they are set.
     */
    private var onlineItems: List<ElasticSearchItem>? = null
    private var letrasItems: List<LetrasSearchItem>? = null
    private val errorNotifier = ErrorDialog()
    /**
     * Always holds the normalized query, so onSearchResults drops any reply whose query string is
     * not this exact normalized text.
     */
    private var currentQuery = ""
    private val itemClickHandler = ResultClickHandler()


    override fun onStart() {
        super.onStart()
        // Paired with the pause in onStop; recyclerView is null until onCreateView has run.
        BannerHelper.resume(recyclerView)
    }

    override fun onStop() {
        BannerHelper.pause(recyclerView)
        super.onStop()
    }

    override fun onPause() {
        // Stopping the controller leaves no callback to clear the spinner, so a running search is
        // hidden here and marked to be rerun on resume.
        searchController?.stop(true)
        if (isLoading) {
            hideLoading()
            pendingSearch = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (pendingSearch) {
            pendingSearch = false
            // Skips the rerun if applyQuery already started a new search while the fragment was
            // paused.
            if (!isLoading) {
                showLoading()
                searchController?.search(currentQuery)
            }
        }
    }

    override fun onSearchEvent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_filtered_search_result, container, false) as RelativeLayout
        // Reads the SearchArgs that newInstance stored on this fragment; if none is found, no
        // controller or adapter is set up and the list stays empty.
        searchArgs = ParamsManager.asJson().getFromFragment(this, SearchArgs::class.java)
        // The cast throws if the host activity is not a FragmentActivity.
        activity = getActivity() as FragmentActivity
        val requestManager = ImageLoader.with(getActivity())
        loadingView = rootView.findViewById(R.id.loading)
        // The spinner stays hidden until showLoading is called by applyQuery or onResume.
        loadingView?.visibility = View.GONE
        recyclerView = rootView.findViewById(R.id.recycler_view)
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(activity)
            rv.setHasFixedSize(true)
        }
        searchArgs?.let { args ->
            filterType = args.filter ?: filterType
            // Maps the filter code to a result kind. For example, 5 gives ARTISTS and 9 also gives
            // ARTISTS, while 7 and any code not listed give ALL.
            val type = when (filterType) {
                0, 4, 8 -> SearchType.SONGS
                1, 5, 9 -> SearchType.ARTISTS
                2, 6, 10 -> SearchType.ALBUMS
                3 -> SearchType.PLAYLISTS
                7 -> SearchType.ALL
                else -> SearchType.ALL
            }
            // At most one of these three flags is true. A code outside 0–10 sets none of them and
            // also matches no branch of the adapter switch below.
            val online = filterType == 0 || filterType == 1 || filterType == 2 || filterType == 3
            val library = filterType == 4 || filterType == 5 || filterType == 6 || filterType == 7
            val letras = filterType == 8 || filterType == 9 || filterType == 10
            // Only the combined library view (7) caps results, at the same 3 that is passed to
            // CombinedSearchAdapter.
            val limit = if (filterType == 7) 3 else Int.MAX_VALUE
            // refresh runs inside apply, after the type, sources and limit have been set.
            searchController = SearchController(activity, this, this).apply {
                this.type = type
                setOnline(online)
                setLibrary(library)
                setLetras(letras)
                setLimit(limit)
                refresh()
            }
            when (filterType) {
                0, 1, 2, 3 -> {
                    val adapter: OnlineSearchAdapter = when (filterType) {
                        0 -> OnlineSongsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onPalcoSongClick(v, i, p) }
                        }
                        1 -> OnlineArtistsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onPalcoArtistClick(v, i, p) }
                        }
                        2 -> OnlineAlbumsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onPalcoAlbumClick(v, i, p) }
                        }
                        else -> OnlinePlaylistsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onPalcoPlaylistClick(v, i, p) }
                        }
                    }
                    // Online lists hide their header, while the library lists below show theirs.
                    adapter.setShowHeader(false)
                    adapter.setShowMore(false)
                    recyclerView?.adapter = adapter
                    onlineAdapter = adapter
                }
                4, 5, 6 -> {
                    val adapter: LibrarySearchAdapter = when (filterType) {
                        // Each library adapter is built with Int.MAX_VALUE, matching the uncapped
                        // controller limit for codes 4–6.
                        4 -> LibrarySongsAdapter(activity, requestManager, Int.MAX_VALUE).apply {
                            setClickHandler { v, i, p -> onLibrarySongClick(v, i, p) }
                        }
                        5 -> LibraryArtistsAdapter(activity, requestManager, Int.MAX_VALUE).apply {
                            setClickHandler { v, i, p -> onLibraryArtistClick(v, i, p) }
                        }
                        else -> LibraryAlbumsAdapter(activity, requestManager, Int.MAX_VALUE).apply {
                            setClickHandler { v, i, p -> onLibraryAlbumClick(v, i, p) }
                        }
                    }
                    adapter.setShowHeader(true)
                    adapter.setShowMore(false)
                    recyclerView?.adapter = adapter
                    libraryAdapter = adapter
                }
                7 -> {
                    val query = args.query ?: ""
                    // The query passed here comes straight from the arguments and is not
                    // normalized. Only the three library handlers are passed in; other clicks go
                    // through itemClickHandler.
                    combinedAdapter = CombinedSearchAdapter(
                        activity, requestManager, query, 3,
                        { v, i, p -> onLibrarySongClick(v, i, p) },
                        { v, i, p -> onLibraryArtistClick(v, i, p) },
                        { v, i, p -> onLibraryAlbumClick(v, i, p) }
                    ).apply {
                        setItemClickHandler(itemClickHandler)
                    }
                    // The list shows the adapter object that CombinedSearchAdapter exposes, not
                    // combinedAdapter itself.
                    recyclerView?.adapter = combinedAdapter?.adapter
                }
                8, 9, 10 -> {
                    val adapter: LetrasSearchAdapter = when (filterType) {
                        8 -> LetrasSongsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onLetrasSongClick(v, i, p) }
                        }
                        9 -> LetrasArtistsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onLetrasArtistClick(v, i, p) }
                        }
                        else -> LetrasAlbumsAdapter(activity, requestManager).apply {
                            setClickHandler { v, i, p -> onLetrasAlbumClick(v, i, p) }
                        }
                    }
                    adapter.setShowHeader(false)
                    adapter.setShowFooter(false)
                    adapter.setShowMore(false)
                    recyclerView?.adapter = adapter
                    letrasAdapter = adapter
                }
            }
            val query = args.query
            // A null query starts no search, so the list stays empty until applyQuery is called
            // from outside.
            if (query != null) applyQuery(query)
            trackSearchTab(filterType)
        }
        return rootView
    }

    // Trims and lowercases the query, drops the " e " connector and strips accents
    @Synchronized
    private fun normalizeQuery(query: String): String {
        // Trimming with it <= ' ' also strips control characters. For example, " Pão E Vinho "
        // becomes "pão e vinho", then "pão vinho" after the regex, and that text then goes to
        // stripAccentuation. Matches do not overlap, so "a e e b" becomes "a e b". @Synchronized
        // locks on the fragment instance.
        val clean = query.trim { it <= ' ' }.lowercase()
        val builtStr = Regex(" e ").replace(clean, " ")
        return TextNormalizer.stripAccentuation(builtStr)
    }

    private fun onPalcoSongClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_SONG_INTERNAL)
        itemClickHandler.openOnlineSong(view, activity, item)
    }

    private fun onPalcoArtistClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_ARTIST_INTERNAL)
        itemClickHandler.openOnlineArtist(view, activity, item)
    }

    private fun onPalcoAlbumClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_ALBUM_INTERNAL)
        itemClickHandler.openOnlineAlbum(view, activity, item)
    }

    private fun onPalcoPlaylistClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_PLAYLIST_INTERNAL)
        itemClickHandler.openOnlinePlaylist(view, activity, item)
    }

    private fun onLibrarySongClick(view: View, item: AbsLibraryItem, position: Int) {
        trackEvent(SearchEvent.LIBRARY_SONG_INTERNAL)
        // Library clicks build a new SongDataSource and PodcastEpisodeDataSource on every tap, and
        // pass only item.song rather than the whole item.
        itemClickHandler.openLibrarySong(activity, item.song, SongDataSource(activity), PodcastEpisodeDataSource(activity))
    }

    private fun onLibraryArtistClick(view: View, item: AbsLibraryItem, position: Int) {
        trackEvent(SearchEvent.LIBRARY_ARTIST_INTERNAL)
        itemClickHandler.openLibraryArtist(view, activity, item.song, SongDataSource(activity), PodcastEpisodeDataSource(activity))
    }

    private fun onLibraryAlbumClick(view: View, item: AbsLibraryItem, position: Int) {
        trackEvent(SearchEvent.LIBRARY_ALBUM_INTERNAL)
        itemClickHandler.openLibraryAlbum(view, activity, item.song)
    }

    private fun onLetrasSongClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_SONG_INTERNAL)
        itemClickHandler.openLetrasSong(view, activity, item)
    }

    private fun onLetrasArtistClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_ARTIST_INTERNAL)
        itemClickHandler.openLetrasArtist(view, activity, item)
    }

    private fun onLetrasAlbumClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_ALBUM_INTERNAL)
        itemClickHandler.openLetrasAlbum(view, activity, item)
    }

    override fun onSearchResults(
        query: String,
        filter: SearchType,
        localResponse: Pair<ArrayList<AbsLibraryItem>, SearchController.Error?>,
        onlineResponse: Pair<ArrayList<ElasticSearchItem>, SearchController.Error?>,
        letrasResponse: Pair<ArrayList<LetrasSearchItem>, SearchController.Error?>
    ) {
        val fragmentActivity = activity
        // Drops results if the activity is finishing or the reply is for an older query than
        // currentQuery.
        if (fragmentActivity.isFinishing || currentQuery != query) return
        when (filterType) {
            0, 1, 2, 3 -> {
                val items = onlineResponse.first
                val error = onlineResponse.second
                // Items set from outside go first, without duplicates in the results
                onlineItems?.let { front ->
                    val ids = front.map { it.id }
                    items.removeAll { it.id in ids }
                    items.addAll(0, front)
                }
                onlineAdapter?.let { itAdapter ->
                    itAdapter.setQuery(query)
                    itAdapter.setItems(items)
                }
                // OFFLINE maps to NO_CONNECTION and ERROR maps to SERVER_ERROR; any other value,
                // or no error at all, shows no dialog.
                val err = error?.let { err ->
                    when (err) {
                        SearchController.Error.OFFLINE -> NetworkError.NO_CONNECTION
                        SearchController.Error.ERROR -> NetworkError.SERVER_ERROR
                        else -> null
                    }
                }
                err?.let { e ->
                    errorNotifier.show(fragmentActivity, ErrorMessages.getMessage(fragmentActivity, e))
                }
            }
            // The library and combined branches use only the item half of localResponse and never
            // read its error.
            4, 5, 6 -> {
                libraryAdapter?.let { itAdapter ->
                    itAdapter.setQuery(query)
                    itAdapter.setItems(localResponse.first)
                }
            }
            // Each library item is sorted into three lists by its own checks, so one item can
            // appear in more than one section.
            7 -> {
                val items = localResponse.first
                combinedAdapter?.let { itAdapter ->
                    itAdapter.showResults(
                        query,
                        items.filter { it.hasSongs() },
                        items.filter { it.hasArtists() },
                        items.filter { it.hasAlbums() }
                    )
                }
            }
            8, 9, 10 -> {
                val items = letrasResponse.first
                // Same pinning as the online branch, matched by LetrasSearchItem id.
                letrasItems?.let { front ->
                    val ids = front.map { it.id }
                    items.removeAll { it.id in ids }
                    items.addAll(0, front)
                }
                letrasAdapter?.let { adapter ->
                    adapter.setQuery(query)
                    adapter.setItems(items)
                }
            }
        }
        // Runs for every filter code, even one that matched no branch, so the spinner always
        // clears once a current result arrives.
        recyclerView?.scrollToPosition(0)
        hideLoading()
    }

    /**
     * Stores the items without starting a search; they only take effect on the next
     * onSearchResults.
     */
    fun setOnlineItems(items: List<ElasticSearchItem>?) {
        onlineItems = items
    }

    fun setLetrasItems(items: List<LetrasSearchItem>?) {
        letrasItems = items
    }

    fun applyQuery(query: String) {
        val nextQuery = normalizeQuery(query)
        // Starts a search unless the same normalized query is already loading. For example,
        // applying "Rock " while "rock" is loading does nothing, but applying it after that search
        // has finished runs it again.
        if (!isLoading || nextQuery != currentQuery) {
            currentQuery = nextQuery
            resetSearch()
            showLoading()
            searchController?.search(currentQuery)
        }
    }

    private fun hideLoading() {
        loadingView?.visibility = View.GONE
        isLoading = false
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        isLoading = true
    }

    private fun resetSearch() {
        // Uses stop() with no argument here, while onPause passes true.
        searchController?.stop()
        hideLoading()
    }

    private fun trackEvent(event: SearchEvent) {
        AnalyticsTracker.trackEvent(getActivity(), event)
    }

    private fun trackSearchTab(filterType: Int) {
        // Codes 8–10 report the same screens as online 0–2, and all library codes 4–7 share one
        // screen. Any other code logs nothing.
        val view = when (filterType) {
            0, 8 -> "/AbaBusca/Musicas" to SearchScreen.SEARCH_SONGS
            1, 9 -> "/AbaBusca/Artistas" to SearchScreen.SEARCH_ARTISTS
            2, 10 -> "/AbaBusca/Albuns" to SearchScreen.SEARCH_ALBUNS
            3 -> "/AbaBusca/Playlists" to SearchScreen.SEARCH_PLAYLISTS
            4, 5, 6, 7 -> "/AbaBusca/Biblioteca" to SearchScreen.SEARCH_LIBRARY
            else -> null
        } ?: return
        ScreenLogger.logScreen(TAG, view.first)
        AnalyticsTracker.trackScreen(view.first)
    }

    /**
     * The arguments that newInstance stores through ParamsManager and onCreateView reads back;
     * both fields are nullable.
     */
    private class SearchArgs(val query: String?, val filter: Int?)

    companion object {
        val TAG: String = FilteredSearchResultFragment::class.java.simpleName

        /**
         * Attaches the query and filter to the new fragment through ParamsManager instead of
         * setting them on it directly; onCreateView reads them back.
         */
        fun newInstance(query: String?, filter: Int?): FilteredSearchResultFragment {
            val fragment = FilteredSearchResultFragment()
            ParamsManager.asJson().setOnFragment(fragment, SearchArgs(query, filter))
            return fragment
        }
    }
}
