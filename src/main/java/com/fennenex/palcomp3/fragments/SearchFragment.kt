/*
 * Runs the search screen: it turns text typed in the search toolbar into searches on SearchManager
 * and shows the local, online and Letras results through AdapterController in a RecyclerView. Each
 * text change cancels the running search, marks the pending DelayedSearchRunnable canceled and
 * posts a new one on the Handler. That runnable calls performSearch, which normalizes the text
 * into currentQuery and either shows the empty state or starts a search. SearchManager answers
 * through onSearchResults, which shows only results whose query still equals currentQuery. Click
 * and "see more" callbacks record an analytics event, then pass the item or lastQuery to
 * ResultClickHandler; onCreateView must run first because it sets the lateinit adapterController
 * and data sources.
 */
package com.fennenex.palcomp3.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.AppClass
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.activities.SearchActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.backend.search.SearchEvent
import com.fennenex.palcomp3.backend.search.SearchManager
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.utillibrary.CustomViews.SearchToolbar
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdapterController
import unnamed.BannerAdLoader
import com.fennenex.palcomp3.fragments.PalcoBaseFragment
import unnamed.ImageLoader
import unnamed.MonetizationConfigRepository
import unnamed.PodcastEpisodeDataSource
import unnamed.ResultClickHandler
import unnamed.ScreenLogger
import unnamed.SearchResult
import unnamed.SearchResults
import unnamed.SearchType
import unnamed.SongDataSource
import unnamed.MusicTrack
import unnamed.StringReplacer
import unnamed.TextNormalizer
import unnamed.log

class SearchFragment : PalcoBaseFragment(), AdapterController.Listener, SearchManager.SearchClickListener, SearchManager.SearchErrorListener {
    companion object {
        /**
         * Takes the simple name of SearchActivity, not of this fragment, so this fragment's log
         * lines appear under that tag.
         */
        val TAG: String = SearchActivity::class.java.simpleName
    }

    /**
     * Carries one query to run later; a superseded instance still runs when its delay ends, but
     * the canceled flag turns that run into a log line.
     */
    inner class DelayedSearchRunnable(private val query: String): Runnable {
        var canceled = AtomicBoolean(false)
            private set

        override fun run() {
            // Also skips the search once the fragment is being removed, so a late post does not
            // start work for a screen that is going away.
            if (!canceled.get() && !isRemoving) {
                performSearch(query)
            } else {
                Log.d(TAG, "DelayedSearchRunnable -> canceled")
            }
        }

    }

    /**
     * Bound to the Looper of the thread that builds the fragment, so posted searches and
     * performSearch run on that thread.
     */
    private val handler = Handler()
    /**
     * Only this most recent runnable is marked canceled when the text changes again; older ones
     * were already marked when they were replaced.
     */
    private var pendingSearch: DelayedSearchRunnable? = null
    private var searchToolbar: SearchToolbar? = null
    private var recyclerView: RecyclerView? = null
    private var searchManager: SearchManager? = null
    private lateinit var adapterController: AdapterController
    private var loadingView: View? = null
    private var bannerView: BannerView? = null
    /**
     * Normalized text of the latest requested search; empty means no search, and onSearchResults
     * compares against it to drop answers for older text.
     */
    private var currentQuery = ""
    /**
     * Query of the results currently on screen; the see-more handlers use it instead of
     * currentQuery, which may already hold newer text.
     */
    private var lastQuery = ""
    /**
     * Mirrors the loading indicator; performSearch uses it to avoid re-sending the same query
     * while that search is still loading.
     */
    private var loadingVisible = false
    private val resultClickHandler = ResultClickHandler()
    /**
     * Set after storage permission is granted, so the next accepted result set first puts the
     * adapter back on the RecyclerView.
     */
    private var resetAdapter = false

    /**
     * Handed to ResultClickHandler when a library song or library artist is opened.
     */
    lateinit var songDataSource: SongDataSource
        private set

    lateinit var podcastEpisodeDataSource: PodcastEpisodeDataSource
        private set

    lateinit var monetizationConfigRepository: MonetizationConfigRepository
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        with (view) {
            recyclerView = findViewById(R.id.recycler_view)
            searchToolbar = findViewById(R.id.search_toolbar)
            bannerView = findViewById(R.id.banner_view_group)
            loadingView = findViewById(R.id.loading)
        }

        // All setup below runs only while attached to an activity; without one, the lateinit
        // fields stay unset and later use of adapterController would throw.
        activity?.let { nnActivity ->
            // No generated Hilt fragment injects these: they come from the app's singletons here.
            songDataSource = SongDataSource(nnActivity)
            podcastEpisodeDataSource = PodcastEpisodeDataSource(nnActivity)
            monetizationConfigRepository = (nnActivity.application as AppClass).monetizationConfigRepository
            ScreenLogger.logScreen("SearchActivity")

            bannerView?.let {
                BannerAdLoader.load(it, nnActivity,
                    monetizationConfigRepository,
                    R.string.p_a_busca_mrec_stm,
                    R.string.p_a_busca_mrec,
                    R.string.p_a_busca_mrec_stm_ad_manager,
                    R.string.p_a_busca_mrec_ad_manager,
                    R.string.amazon_banner_search_streaming,
                    R.string.amazon_banner_search_ordinary)
            }

            // Sends the screen hit once per view creation; onResume logs the screen again through
            // ScreenLogger.
            trackScreen()

            // This fragment serves as both the click listener and the error listener; the limits
            // and SearchType.ALL are set, and the manager is made active, before any search can be
            // sent.
            searchManager = SearchManager(nnActivity, this, this).apply {
                setSearchType(SearchType.ALL)
                setMaxLocalResults(3)
                setMaxOnlineResults(1)
                setMaxLetrasResults(2)
                setActive(true)
            }

            // Its listener is this fragment, which receives every item click and see-more callback
            // below.
            adapterController = AdapterController(nnActivity, ImageLoader.with(nnActivity))
            adapterController.setListener(this)

            recyclerView?.apply {
                layoutManager = LinearLayoutManager(nnActivity)
                setHasFixedSize(true)
                adapter = adapterController.adapter
                // Hides the soft keyboard when the results list is touched
                setOnTouchListener { _, _ ->
                    val inputMethodManager = nnActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (inputMethodManager.isAcceptingText) {
                        val focused = nnActivity.currentFocus
                        inputMethodManager.hideSoftInputFromWindow(focused?.windowToken, 0)
                    }
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // its items still get clicks after the keyboard hides.
                    false
                }
            }

            setupToolbar()
            searchToolbar?.setListener(object : SearchToolbar.SearchListenerAdapter() {
                override fun onQueryChanged(query: String?) {
                    // Stops the search in flight and hides the loading view before the new text is
                    // scheduled.
                    cancelSearch()
                    pendingSearch?.let {
                        it.canceled.set(true)
                        Log.d(TAG, " onQueryTextChange -> canceled.set(true); removeCallbacks")
                    }

                    // A null query becomes empty text, which leads performSearch to the empty
                    // state.
                    val newQuery = query ?: ""
                    val newSearch = DelayedSearchRunnable(newQuery)
                    with(handler) {
                        // Non-empty text waits 400 ms so quick typing sends one search: typing
                        // "abc" quickly posts three runnables, the first two are marked canceled,
                        // and only "abc" is searched; cleared text is posted at once so the empty
                        // state appears without delay.
                        if (newQuery.isNotEmpty()) {
                            postDelayed(newSearch, 400)
                        } else {
                            post(newSearch)
                        }
                    }
                    pendingSearch = newSearch
                }
            })

            val inputMethodManager = nnActivity.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (inputMethodManager is InputMethodManager) {
                // Toggles the soft keyboard, forcing it to show
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        }

        // An optional "query" argument prefills the toolbar field; the cursor is placed after its
        // last character.
        val initialQuery = getArguments()?.getString("query")
        if (initialQuery != null && initialQuery.isNotEmpty()) {
            searchToolbar?.getSearchEditTextView()?.let {
                it.setText(initialQuery)
                it.setSelection(initialQuery.length)
            }
        }

        return view
    }

    override fun onDestroy() {
        // The banner ad is released before the fragment finishes destroying.
        bannerView?.destroyAd()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Hides the keyboard when leaving the screen; nothing happens if there is no context or
        // the view has no window token.
        context?.let {
            val inputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE)
            if (inputMethodManager is InputMethodManager) {
                view?.windowToken?.let {
                    inputMethodManager.hideSoftInputFromWindow(it, 0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracker state starts fresh on each return to the screen.
        ContentScrollTracker.reset()
        ScreenLogger.logScreen("SearchActivity")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's home click is reported as handled without any navigation happening here.
        if (id == android.R.id.home) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The flags are checked in order and the first true one picks the screen to open; if none
     * match, nothing opens, though the event was already tracked.
     */
    override fun onBestResultClick(view: View, item: ElasticSearchItem, position: Int) {
        log("onBestResultClick > $item & $position")
        trackEvent(SearchEvent.BEST_RESULT)
        activity?.let {
            when {
                item.isSong -> resultClickHandler.openOnlineSong(view, it, item)
                item.isArtist -> resultClickHandler.openOnlineArtist(view, it, item)
                item.isAlbum -> resultClickHandler.openOnlineAlbum(view, it, item)
                item.isPlaylist -> resultClickHandler.openOnlinePlaylist(view, it, item)
                item.isPodcast -> resultClickHandler.openPodcast(view, it, item)
                item.isPodcastEpisode -> resultClickHandler.openPodcastEpisode(view, it, item)
            }
        }
    }

    override fun onLibrarySongClick(view: View, item: MusicTrack, position: Int) {
        trackEvent(SearchEvent.LIBRARY_SONG)
        activity?.let { resultClickHandler.openLibrarySong(it, item, songDataSource, podcastEpisodeDataSource) }
    }

    override fun onLibraryAlbumClick(view: View, item: MusicTrack, position: Int) {
        trackEvent(SearchEvent.LIBRARY_ALBUM)
        activity?.let { resultClickHandler.openLibraryAlbum(view, it, item) }
    }

    override fun onLibraryArtistClick(view: View, item: MusicTrack, position: Int) {
        trackEvent(SearchEvent.LIBRARY_ARTIST)
        activity?.let { resultClickHandler.openLibraryArtist(view, it, item, songDataSource, podcastEpisodeDataSource) }
    }

    override fun onOnlineSongClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_SONG)
        activity?.let { resultClickHandler.openOnlineSong(view, it, item) }
    }

    override fun onOnlineAlbumClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_ALBUM)
        activity?.let { resultClickHandler.openOnlineAlbum(view, it, item) }
    }

    override fun onOnlineArtistClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_ARTIST)
        activity?.let { resultClickHandler.openOnlineArtist(view, it, item) }
    }

    override fun onOnlinePlaylistClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.ONLINE_PLAYLIST)
        activity?.let { resultClickHandler.openOnlinePlaylist(view, it, item) }
    }

    override fun onPodcastClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.PODCASTS)
        activity?.let { resultClickHandler.openPodcast(view, it, item) }
    }

    override fun onPodcastEpisodeClick(view: View, item: ElasticSearchItem, position: Int) {
        trackEvent(SearchEvent.PODCAST_EPISODES)
        activity?.let { resultClickHandler.openPodcastEpisode(view, it, item) }
    }

    override fun onLetrasSongClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_SONG)
        activity?.let { resultClickHandler.openLetrasSong(view, it, item) }
    }

    override fun onLetrasAlbumClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_ALBUM)
        activity?.let { resultClickHandler.openLetrasAlbum(view, it, item) }
    }

    override fun onLetrasArtistClick(view: View, item: LetrasSearchItem, position: Int) {
        trackEvent(SearchEvent.LETRAS_ARTIST)
        activity?.let { resultClickHandler.openLetrasArtist(view, it, item) }
    }

    override fun onLoginRequired() {
        // Only a host that exists and lacks storage permission gets the callback; otherwise this
        // method does nothing.
        val activity = activity as PalcoBaseActivity?
        if (activity != null && !activity.hasStoragePermission()) {
            activity.setPermissionCallback(object : PalcoBaseActivity.PermissionResultCallback {
                override fun onPermissionGranted() {
                    searchManager?.setActive(true)
                    adapterController.reset()
                    resetAdapter = true
                    // currentQuery is cleared before searching so normalizeQuery reports a new
                    // query, which forces a fresh search even if loading is still shown.
                    val query = currentQuery
                    currentQuery = ""
                    performSearch(query)
                }

                override fun onPermissionDenied() {}
            })
        }
    }

    /**
     * Nothing to undo here; cancelSearch already hides the loading view.
     */
    override fun onSearchCancelled() {}

    override fun onSearchResults(query: String,
                                 filter: SearchType,
                                 localResponse: SearchResult<ArrayList<MusicTrack>, SearchManager.SearchResponseStatus>,
                                 onlineResponse: SearchResult<ArrayList<ElasticSearchItem>, SearchManager.SearchResponseStatus>,
                                 letrasResponse: SearchResult<ArrayList<LetrasSearchItem>, SearchManager.SearchResponseStatus>) {
        // Stale answers are dropped: results for "ab" arriving after the user typed "abc" fail the
        // comparison and take the cancelSearch branch.
        if (!isRemoving && currentQuery == query) {
            recyclerView?.visibility = View.VISIBLE
            // The banner is hidden only while results are shown; showEmptyState brings it back.
            bannerView?.visibility = View.GONE
            lastQuery = query
            if (resetAdapter) {
                resetAdapter = false
                recyclerView?.adapter = adapterController.adapter
            }
            adapterController.updateResults(query, localResponse, onlineResponse, letrasResponse)
            // Each new result set starts at the top of the list.
            recyclerView?.scrollToPosition(0)
            hideLoading()
        } else {
            cancelSearch()
        }
    }

    override fun onSeeMoreLibrary() {
        trackEvent(SearchEvent.SEE_MORE_LIBRARY)
        // The numeric argument is passed through as given; the query is lastQuery, the text of the
        // shown results.
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 7) }
    }

    override fun onSeeMoreOnlineSongs() {
        trackEvent(SearchEvent.SEE_MORE_ONLINE_SONG)
        // Online and podcast see-more calls also pass the controller's current section for that
        // result type.
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 0, adapterController.onlineSongsSection()) }
    }

    override fun onSeeMoreOnlineAlbums() {
        trackEvent(SearchEvent.SEE_MORE_ONLINE_ALBUM)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 2, adapterController.onlineAlbumsSection()) }
    }

    override fun onSeeMoreOnlineArtists() {
        trackEvent(SearchEvent.SEE_MORE_ONLINE_ARTIST)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 1, adapterController.onlineArtistsSection()) }
    }

    override fun onSeeMoreOnlinePlaylists() {
        trackEvent(SearchEvent.SEE_MORE_ONLINE_PLAYLIST)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 3, adapterController.onlinePlaylistsSection()) }
    }

    override fun onSeeMorePodcasts() {
        trackEvent(SearchEvent.SEE_MORE_PODCASTS)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 4, adapterController.podcastsSection()) }
    }

    override fun onSeeMorePodcastEpisodes() {
        trackEvent(SearchEvent.SEE_MORE_PODCAST_EPISODES)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 5, adapterController.podcastEpisodesSection()) }
    }

    override fun onSeeMoreLetrasArtists() {
        trackEvent(SearchEvent.SEE_MORE_LETRAS_ARTIST)
        // Letras sections go through the named letrasSection argument rather than the positional
        // section argument.
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 9, letrasSection = adapterController.letrasArtistsSection()) }
    }

    override fun onSeeMoreLetrasAlbums() {
        trackEvent(SearchEvent.SEE_MORE_LETRAS_ALBUM)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 10, letrasSection = adapterController.letrasAlbumsSection()) }
    }

    override fun onSeeMoreLetrasSongs() {
        trackEvent(SearchEvent.SEE_MORE_LETRAS_SONG)
        activity?.let { resultClickHandler.seeMore(it, lastQuery, 8, letrasSection = adapterController.letrasSongsSection()) }
    }

    /**
     * Normalizes the query into currentQuery and returns whether it was already the current one
     */
    @SuppressLint("DefaultLocale")
    @Synchronized
    fun normalizeQuery(rawQuery: String): Boolean {
        // Trimming drops every character at or below the space, including control characters, from
        // both ends.
        val trimmed = rawQuery.trim { it <= ' ' }
        // Kotlin's lowercase() uses the invariant locale, so "  ABC  " becomes "abc" no matter
        // which language the device is set to.
        val builtStr = trimmed.lowercase()
        val normalizedQuery = StringReplacer(" e ").replace(TextNormalizer.stripAccentuation(builtStr), " ")
        // The comparison is made before currentQuery is overwritten, so the result says whether
        // the previous request had the same normalized text.
        val sameQuery = (normalizedQuery == currentQuery)
        currentQuery = normalizedQuery
        return sameQuery
    }

    fun performSearch(newSearchStr: String) {
        val sameQuery = normalizeQuery(newSearchStr)
        // Empty text never reaches SearchManager; it only clears the list and shows the banner.
        if (currentQuery.isEmpty()) {
            showEmptyState()
        } else {
            // Skips only when the text is unchanged and a search is still loading; the same text
            // after results have arrived is searched again.
            if (!loadingVisible || !sameQuery) {
                // cancelSearch hides the loading view, so showLoading must come after it for the
                // indicator to stay visible during the new search.
                cancelSearch()
                showLoading()
                searchManager?.search(currentQuery)
            }
        }
    }

    fun cancelSearch() {
        if (searchManager != null) {
            searchManager!!.cancel()
        }
        hideLoading()
    }

    fun showEmptyState() {
        // Empty lists with a null status clear every section in the adapter; the list is then
        // hidden and the banner shown in its place.
        adapterController.updateResults("",
                SearchResults.of(ArrayList(), null),
                SearchResults.of(ArrayList(), null),
                SearchResults.of(ArrayList(), null))
        recyclerView?.visibility = View.GONE
        bannerView?.visibility = View.VISIBLE
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        // loadingVisible is kept in step with the view, and performSearch reads it.
        loadingVisible = true
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
        loadingVisible = false
    }

    fun trackEvent(event: SearchEvent) {
        // Each event goes to both tracker calls; nothing is recorded while detached from an
        // activity.
        activity?.let {
            AnalyticsTracker.sendEvent(it, event)
            AnalyticsTracker.logEvent(it, event)
        }
    }

    fun trackScreen() {
        activity?.let { AnalyticsTracker.sendScreen(it, "/AbaBusca") }
    }

    fun setupToolbar() {
        // The toolbar becomes the activity's action bar, and its home arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        val activity = activity as AppCompatActivity

        activity.setSupportActionBar(searchToolbar)
        searchToolbar?.setNavigationIcon(R.drawable.ic_back_button_navigation)

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
