/*
 * Drives the home screen: one vertical list whose leading rows are a genre filter bar and a
 * stories strip, followed by content sections loaded over GraphQL through a shared RequestQueue,
 * with item clicks routed to other activities through intent extras. Each filter choice (initial
 * filter, filter listeners, retry, or onResume) goes into loadFilter. loadFilter clears the shared
 * lists, shows placeholders and enqueues a home-items query. The result is handed off the main
 * thread by loadHomeItems and then pushed to HomeAdapter by refreshHome. selectedGenre is the
 * shared key, and responses for a genre that is no longer selected are dropped. Campaigns and blog
 * posts come from a separate query made once per view creation, and loadFilter leaves them in
 * place.
 */
package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.activities.PlaylistsActivity
import com.fennenex.palcomp3.activities.TopsActivity
import com.fennenex.palcomp3.activities.VideoClipsActivity
import unnamed.ArtistHighlightType
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.BlogPost
import com.fennenex.palcomp3.backend.graphql.models.Campaign
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Highlight
import com.fennenex.palcomp3.backend.graphql.models.HomeInvariableItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.Suggestion
import com.fennenex.palcomp3.backend.graphql.models.SuggestionsResponse
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory
import com.fennenex.palcomp3.backend.home.CapaImages
import com.fennenex.palcomp3.backend.home.HomeSection
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.palcomp3.customviews.GenreRecyclerView
import com.fennenex.palcomp3.customviews.SignInIconView
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.frontend.ParamsManager
import unnamed.ViewUtils
import unnamed.ImageSizeType
import com.fennenex.palcomp3.frontend.stories.StoriesRecyclerView
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.stories.StoriesExhibitionActivity
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppIndexingHelper
import com.fennenex.palcomp3.fragments.PalcoBaseFragment
import unnamed.ColorUtils
import unnamed.ContentType
import unnamed.ContextUtils
import unnamed.CustomSizeImage
import unnamed.Filter
import unnamed.FilterUtils
import unnamed.FiltersManagerProvider
import unnamed.ForYouFilter
import unnamed.UserProfile.Companion.filters as ForYouGenres
import unnamed.genreItems
import unnamed.FragmentHost
import unnamed.GenreEditor
import unnamed.GenreFilter
import unnamed.GenrePopupListener
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.HistoryItem
import unnamed.HomeAdapter
import unnamed.AllFilter
import unnamed.HomeItemAnimator
import unnamed.HomeItemListener
import unnamed.HomeItemsAdapter
import unnamed.HomeMode
import unnamed.ImageLoader
import unnamed.ImageLoader.Extra as ImageTransitionKey
import unnamed.ListUtils
import unnamed.LoadingIndicator
import unnamed.MonetizationConfigRepository
import unnamed.NetworkErrorViewController
import unnamed.IntentFactory
import unnamed.PlayerPromptDialog
import unnamed.PlayerServiceConnection
import unnamed.GraphQLCallback
import unnamed.RequestQueue
import unnamed.TopScrollable
import unnamed.SectionAdapter
import unnamed.SessionKeyProvider
import unnamed.StoriesAdapter
import unnamed.StoriesHelper
import unnamed.StoriesStore
import unnamed.SuggestionsLoader
import unnamed.TrackerEvent
import unnamed.BannerAdLoader
import unnamed.PackageUtils
import com.fennenex.palcomp3.AppClass

/**
 * Capa (Home) fragment: top bar, genre filter, stories list, and vertical scroll with a mix of artist
 * highlights, curated playlists, suggestions, video clips, artists list, songs list, albums,
 * and blog. Uses GraphQL.
 */
class CapaFragment : PalcoBaseFragment(), HomeItemListener<Any>, SuggestionsLoader,
    GenreRecyclerView.OnFilterSelectedListener, GenrePopupListener,
    ConnectionMonitor.Listener,
    DialogInterface.OnDismissListener,
    DialogInterface.OnShowListener,
    GenreEditor.Listener, TopScrollable {

    /**
     * Wraps homeAdapter and is the list's actual adapter; the detached genre bar and stories views
     * become rows in the list through its attachStories.
     */
    private var homeItemsAdapter: HomeItemsAdapter? = null
    /**
     * Looked up in onCreateView; it is hidden whenever a new filter load starts or content is
     * shown.
     */
    private var offlineErrorView: NetworkErrorView? = null
    /**
     * Created only when offlineErrorView is found, so every use goes through a null-safe call; its
     * retry reloads the currently active filter.
     */
    private var networkErrorHandler: NetworkErrorViewController? = null
    /**
     * Ad view loaded in setupTopBanner; its ad is destroyed and the reference dropped in
     * onDestroyView.
     */
    private var topBanner: BannerView? = null
    /**
     * Filled asynchronously by SessionKeyProvider.fetch on the first loadFilter and sent with
     * suggestion requests; it is still null if suggestions are requested before that fetch
     * answers.
     */
    private var sessionKey: String? = null
    /**
     * Makes the session key fetch in loadFilter happen only once per fragment instance, not on
     * each filter change.
     */
    private var sessionInitialized = false
    /**
     * First entry of the last successful suggestions response; reset to null on every filter
     * change.
     */
    private var suggestion: Suggestion? = null
    /**
     * Read only in onItemClick, where it decides whether a HOME_SUGGESTION_CLICK event is sent for
     * view types 6 and 8.
     */
    private var fromSuggestion = false
    /**
     * Reset on each loadFilter; once it holds NO_CONNECTION, later errors do not overwrite it, and
     * refreshHome substitutes SERVER_ERROR when it is still null and all lists are empty.
     */
    private var lastError: NetworkError? = null
    private var wasPaused = false
    /**
     * Set when suggestions fail with NO_CONNECTION so onConnectivityChange can retry once
     * connectivity returns; cleared on each filter change, so a pending retry never crosses
     * filters.
     */
    private var offlineSuggestionsPending = false
    /**
     * Set after the stories viewer is opened; onResume then calls setStories(null, false) on the
     * stories adapter.
     */
    private var storiesChanged = false
    /**
     * HOME for the All filter and GENRE for any other; handed to storiesHelper before the stories
     * viewer opens.
     */
    private var homeMode: HomeMode? = null
    /**
     * Genre key of the latest request: null for All, the resolved default for-you genre for For
     * You, otherwise the genre dns. loadFilter counts commas in it, so it can hold several genres.
     */
    private var selectedGenre: String? = null
    /**
     * Shown at each load start and hidden by the request callbacks; its retry callback re-runs
     * refreshHome while the fragment is attached.
     */
    internal var loadingIndicator: LoadingIndicator? = null
    /**
     * Started in onStart and stopped in onStop.
     */
    private var appIndexing: AppIndexingHelper? = null
    /** Request queue for GraphQL calls (load home items, suggestions, blog). */
    private var requestQueue: RequestQueue? = null
    /**
     * Kept after onMoreFilterClicked adds the genre options dialog.
     */
    private var genreDialogFragment: GenreOptionsDialogFragment? = null

    /**
     * Stored in a field so that the same lambda instance registered with ForYouGenres in
     * onCreateView can be removed in onDestroy. It adds the For You chip and switches the screen
     * to it.
     */
    private val genreFilterCallback: () -> Unit = {
        genreRecyclerView?.addForYouFilter()
        onForYouFilterSelected()
    }

    /**
     * Also assigned in onAttach with a new StoriesHelper on the application context. It loads
     * viewed flags in filterAndSortStoryList and receives homeMode in onStoryItemClick.
     */
    @Inject
    lateinit var storiesHelper: StoriesHelper

    /**
     * Also assigned in onAttach from the application object, before onCreateView hands it to the
     * banner loader and setupHomeAdapters hands it to HomeAdapter.
     */
    @Inject
    lateinit var monetizationConfigRepository: MonetizationConfigRepository

    private var recyclerView: RecyclerView? = null
    private var genreRecyclerView: GenreRecyclerView? = null
    private var storiesRecyclerView: StoriesRecyclerView? = null

    /**
     * Built in setupHomeAdapters, which runs after onCreateView has already enqueued requests;
     * until then the suggestion callbacks and refreshHome skip their adapter updates.
     */
    private var homeAdapter: HomeAdapter? = null
    private var storiesAdapter: StoriesAdapter? = null
    /**
     * The shared content lists below are cleared by loadFilter, filled through
     * processHomeResponseCoroutine (which receives this fragment), and read by refreshHome.
     * Internal visibility lets code elsewhere in the module reach them.
     */
    internal val highlights: ArrayList<Highlight> = ArrayList()
    internal val playlists: ArrayList<Playlist> = ArrayList()
    internal val artists: ArrayList<Artist> = ArrayList()
    internal val topSongs: ArrayList<Song> = ArrayList()
    internal val albums: ArrayList<Album> = ArrayList()
    /**
     * Replaced wholesale by loadInvariableItems; loadFilter never clears it, so blog posts persist
     * across filter changes.
     */
    private val blogPosts: ArrayList<BlogPost> = ArrayList()
    internal val featuredSongs: ArrayList<Song> = ArrayList()
    /**
     * refreshHome attaches the stories strip only when this list is non-empty.
     */
    internal var stories: ArrayList<VerifiedStory> = ArrayList()
    /** Campanhas do bloco GraphQL `campaigns`. */
    private var campaigns: ArrayList<Campaign> = ArrayList()
    /**
     * Version of the first suggestion, or orEmpty of a missing one; it is placed in the
     * HomeSuggestion origin for view types 6 and 7.
     */
    private var suggestionVersion = ""

    /**
     * Registers with the hosting FragmentHost before super, and unregisters in onDetach. The cast
     * of the application context to AppClass throws if the application is of another type.
     */
    override fun onAttach(context: Context) {
        (activity as? FragmentHost)?.registerFragment(this)
        super.onAttach(context)
        monetizationConfigRepository = (context.applicationContext as AppClass).monetizationConfigRepository
        storiesHelper = StoriesHelper(context.applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails if the fragment is not attached; the activity is reused for the layout manager,
        // toasts and the error controller.
        val activity: FragmentActivity = requireActivity()
        val view = inflater.inflate(R.layout.fragment_capa, container, false)

        offlineErrorView = view.findViewById(R.id.offline_error_view)

        recyclerView = view.findViewById(R.id.recycler_view)
        val loadingView = view.findViewById<View>(R.id.loading)

        // Must precede loadInvariableItems and loadFilterSection below, because loadSuggestions,
        // loadFilter and loadInvariableItems all return early without a queue.
        requestQueue = RequestQueue()
        // Paired with removeListener in onDestroyView, so connectivity callbacks only arrive while
        // a view exists.
        ConnectionMonitor.getInstance().addListener(this)

        recyclerView?.run {
            itemAnimator = HomeItemAnimator()
            // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
        }

        // Inflated with the list as parent only to get proper layout params; it is not attached
        // here and becomes a list row through attachStories in setupHomeAdapters.
        genreRecyclerView =
            inflater.inflate(R.layout.genre_recycler_view, recyclerView, false) as GenreRecyclerView
        genreRecyclerView?.run {
            // RecyclerView.LayoutParams are needed because the bar lives as a child row of
            // recyclerView, not in the fragment layout.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
            setPadding(
                paddingLeft, context.resources.getDimensionPixelSize(R.dimen.home_filter_top_padding),
                paddingRight, paddingBottom
            )
            this.layoutParams = layoutParams
            setOnFilterSelectedListener(this@CapaFragment)
            // Runs only when a filters manager is available; otherwise no genre items or initial
            // filter are set, activeFilter may stay null, and no filter section is loaded below.
            FiltersManagerProvider.get(context)?.let {
                setFiltersManager(it)
                setGenreItems(it.genreItems)
                // Starts on "for_you" when ForYouGenres reports For You enabled, otherwise on
                // "all".
                setInitialFilter(if (ForYouGenres.isForYouEnabled()) "for_you" else "all")
            }
            // Reports whether a drag-reordering of genre chips was saved, using a success or error
            // toast.
            setOnGenreMoveFinished { success: Boolean ->
                if (success) {
                    Toast.makeText(
                        activity,
                        R.string.popup_toast_message_save_order,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        R.string.popup_toast_message_save_order_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Reports whether deleting a genre chip was saved, using a success or error toast.
            setOnGenreDeleted { success: Boolean ->
                if (success) {
                    Toast.makeText(
                        activity,
                        R.string.popup_toast_message_delete_genre,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        R.string.popup_toast_message_save_genre_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Detached like the genre bar; refreshHome attaches it through homeItemsAdapter once
        // stories exist.
        storiesRecyclerView =
            inflater.inflate(R.layout.stories_list_capa, recyclerView, false) as StoriesRecyclerView

        // Lets a For You change in the user profile add the chip and reload; removed again in
        // onDestroy.
        ForYouGenres.addListener(genreFilterCallback)

        // The indicator's retry only re-renders what is already loaded through
        // refreshHomeIfAttached; it issues no request.
        loadingIndicator = LoadingIndicator(loadingView) { refreshHomeIfAttached() }
        appIndexing = AppIndexingHelper()

        offlineErrorView?.let { errorView ->
            networkErrorHandler = NetworkErrorViewController(activity, errorView).apply {
                setOnRetryListener(object : NetworkErrorViewController.RetryListener {
                    override fun onRetry() {
                        // Reloads whatever filter is active at retry time, not the one that
                        // failed.
                        genreRecyclerView?.activeFilter?.let { activeFilter -> loadFilterSection(activeFilter) }
                    }
                })
            }
        }

        loadingIndicator?.show()

        // Campaigns and blog posts are requested independently of the filter and only once per
        // created view.
        loadInvariableItems()

        // First content load, using the filter that setInitialFilter selected above.
        genreRecyclerView?.activeFilter?.let {
            loadFilterSection(it)
        }

        // A null activeFilter is not AllFilter, so it also yields GENRE.
        homeMode = if (genreRecyclerView?.activeFilter is AllFilter) HomeMode.HOME else HomeMode.GENRE

        setupHeader(view, activity)
        setupTopBanner(view, activity)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapters and scroll listener are set up for each newly created list view.
        if (recyclerView?.adapter == null) {
            // Adapters are attached only once per list view; header is read from the fragment
            // layout for the scroll listener below.
            setupHomeAdapters()
            val header = view.findViewById<AppBarLayout>(R.id.header)
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(-1) is true when content sits above the viewport, so the
                    // header is marked selected once the list leaves its top.
                    header?.isSelected = recyclerView.canScrollVertically(-1)
                }
            })
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) wasPaused = false

        // When For You is showing and the profile's default genre now differs from the last
        // requested one, the content is reloaded. For example, selectedGenre "a,b" with a new
        // default "a,b,c" triggers loadFilter("PraVoce").
        if (genreRecyclerView?.activeFilter is ForYouFilter) {
            val forYouGenre = ForYouGenres.getDefaultFilter()
            if (forYouGenre != null && forYouGenre != selectedGenre) {
                loadFilter("PraVoce")
            }
        }

        // Re-reads the genre chips, which may have been edited elsewhere, and re-selects the
        // current genre so the bar matches the manager's data.
        FiltersManagerProvider.get(requireContext())?.let { genreFilter ->
            genreRecyclerView?.run {
                setGenreItems(genreFilter.genreItems)
                setInitialFilter(currentGenreDNS)
            }
        }

        // After the stories viewer was opened, the stories adapter is called with null stories and
        // false.
        if (storiesChanged) storiesAdapter?.setStories(null, false)
    }

    override fun onPause() {
        wasPaused = true
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Starts app indexing for the home page with the home menu title; stopped in onStop.
        appIndexing?.start(
            Uri.parse("android-app://com.fennenex.palcomp3/http/music-portal.example/"),
            Uri.parse("https://www.music-portal.example/"),
            resources.getString(R.string.menu_inicio)
        )
        // Runs once the shared player service connection provides the service; the prompt may then
        // be shown over the activity.
        activity?.let { act -> PlayerServiceConnection.getInstance().withService { showPlayerPrompt(act, it) } }
    }

    override fun onStop() {
        // ViewUtils.clear is applied to the list before indexing stops.
        ViewUtils.clear(recyclerView)
        // Exceptions while stopping indexing are logged rather than rethrown, so onStop still
        // reaches super.
        try {
            appIndexing?.stop()
        } catch (e: Exception) {
            Log.e("AppIndexing", "Error AppIndexing: " + e.message)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Mirrors addListener in onCreateView; the banner ad is released and the reference cleared
        // with the view.
        ConnectionMonitor.getInstance().removeListener(this)
        topBanner?.destroyAd()
        topBanner = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Uses the same lambda instance that was registered, so the listener is actually removed;
        // the player connection and homeAdapter are released here too.
        ForYouGenres.removeListener(genreFilterCallback)
        PlayerServiceConnection.getInstance().release(activity)
        homeAdapter?.release()
        super.onDestroy()
    }

    override fun onDetach() {
        // Scroll listeners are dropped before the host unregisters this fragment.
        recyclerView?.clearOnScrollListeners()
        (activity as? FragmentHost)?.unregisterFragment(this)
        super.onDetach()
    }

    /**
     * Only view type 3 is reported, with item cast to Highlight, as a "view" impression carrying
     * its position and the selected genre.
     */
    override fun onItemShown(viewType: Int, position: Int, item: Any?) {
        if (viewType == 3) {
            activity?.let { act ->
                AnalyticsTracker.track(act, item as Highlight, position, "view", selectedGenre)
            }
        }
    }

    /**
     * Does nothing without a queue. The suggestion request carries the genre dns and the session
     * key, which may still be null.
     */
    override fun loadSuggestions(dns: String?) {
        val queue = requestQueue ?: return
        queue.add(0, GraphQLService.suggestions(8, 32, 8, dns, sessionKey)).enqueue(object : GraphQLCallback<GraphQLResponse<SuggestionsResponse>>() {
            override fun onError(error: NetworkError, errorCode: Int) {
                // The response can arrive after the fragment is detached; then nothing is touched.
                if (!isAdded) {
                    return
                }
                val adapter = homeAdapter ?: return

                // Offline failures are remembered for onConnectivityChange to retry; any other
                // error marks the suggestion section done and failed and removes its loader.
                if (error === NetworkError.NO_CONNECTION) {
                    offlineSuggestionsPending = true
                } else {
                    adapter.builder().setSelectedGenre(selectedGenre).markSuggestionDone().hideSuggestionLoading().markSuggestionFailed().show()
                }
            }

            override fun onSuccess(response: GraphQLResponse<SuggestionsResponse>) {
                if (!isAdded) {
                    return
                }
                val adapter = homeAdapter ?: return
                val suggestions: ArrayList<Suggestion>? = response.data?.suggestionsList

                // A null or empty list is handled like a server error through onError, so the
                // section shows as failed instead of empty.
                if (suggestions.isNullOrEmpty()) {
                    onError(NetworkError.SERVER_ERROR, -1)
                    return
                }

                // Only the first suggestion is used, and its version is kept for click origins.
                val firstSuggestion = suggestions.first()
                suggestion = firstSuggestion
                suggestionVersion = firstSuggestion.version.orEmpty()
                adapter.builder().setSuggestion(suggestion, selectedGenre).setSelectedGenre(selectedGenre).hideSuggestionLoading().markSuggestionDone().show()
            }
        })
    }

    override fun onItemClick(view: View, viewType: Int, item: Any, position: Int) {
        val activity: Activity = requireActivity()

        // analyticsAction yields a tag or null. View types 1, 9, 10 and 11 send no size; other
        // types compare the card width with half the screen width. On a 1080 px screen, a 600 px
        // card logs "large" and a 400 px card "small".
        HomeItemListener.analyticsAction(viewType)?.let { actionTag ->
            val artistSize: String? = when (viewType) {
                1, 9, 10, 11 -> null
                else -> {
                    // API 30 and above read the width from current window metrics; older versions
                    // read it from the display metrics.
                    val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.windowManager.currentWindowMetrics.bounds.width()
                    } else {
                        val metrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(metrics)
                        metrics.widthPixels
                    }
                    if (view.width > screenWidth / 2) "large" else "small"
                }
            }
            AnalyticsTracker.logHomeItemClick(activity, actionTag, artistSize)
        }

        when (viewType) {
            // Type 0 is an Artist; ArtistActivity is started with the HomeTopArtist origin, and
            // the click is then registered on the TOP_ARTISTS section.
            0 -> {
                (item as Artist).let { artist ->
                    val intent = Intent(activity, ArtistActivity::class.java).apply {
                        putExtra("artist_dns", artist.dns)
                        putExtra("artist_relay_id", artist.relayId)
                        putExtra("artist_name", artist.name)
                        putExtra("playlist_origin", PlaylistOrigin.HomeTopArtist())
                        putExtra("filter_origin", filterAttr())
                    }
                    startActivity(intent)
                    (homeAdapter?.getSection(HomeSection.TOP_ARTISTS) as SectionAdapter<Artist>?)?.registerClick(artist)
                }
            }
            // Type 1 is a Song; the artist thumbnail URL goes under the image-transition key so
            // the next screen can reuse it.
            1 -> {
                (item as Song).let { song ->
                    startActivity(IntentFactory.createSongIntent(activity, selectedGenre, song.artist?.dns, song.artist?.name, song.id, song.dns, song.name, PlaylistOrigin.HomeTopSong().type, filterAttr()).apply {
                        putExtra(ImageTransitionKey.URL.name, song.artist?.thumbnail?.url)
                    })
                    (homeAdapter?.getSection(HomeSection.TOP_SONGS) as SectionAdapter<Song>?)?.registerClick(song)
                }
            }
            // Type 2 is an Album. The clicked view must contain album_image_container and icon;
            // the card background is cleared and the icon hidden before launch.
            2 -> {
                (item as Album).let { album ->
                    var intent: Intent
                    val artist = album.artist

                    val albumImageContainerView: CardView =
                        view.findViewById(R.id.album_image_container)
                    albumImageContainerView.setCardBackgroundColor(Color.TRANSPARENT)
                    view.findViewById<View>(R.id.icon).visibility = View.INVISIBLE
                    val playlistOrigin: PlaylistOrigin = PlaylistOrigin.HomeTopAlbum()
                    intent = Intent(activity, ArtistAlbumActivity::class.java).apply {
                        putExtra("playlist_origin", playlistOrigin)
                        putExtra("filter_origin", filterAttr())
                        putExtra("artist_dns", artist?.dns)
                        putExtra("artist_id", artist?.id)
                        putExtra("artist_name", artist?.name)
                        // artist_color is null when the album has no artist; otherwise it is the
                        // parsed dominant color of the artist's medium highlight image.
                        putExtra(
                            "artist_color",
                            if (artist != null) ColorUtils.parseColor(artist.highlightImage?.medium?.dominantColor) else null
                        )
                        putExtra("artist_image_url", artist?.thumbnail?.url)
                        putExtra("album_color", ColorUtils.parseColor(album.picture.dominantColor))
                        putExtra("album_id", album.id)
                        putExtra("album_dns", album.dns)
                        putExtra("album_name", album.name)
                        putExtra("album_year", album.year)
                        putExtra("album_photo_url", album.picture.url)
                        putExtra(
                            ImageTransitionKey.CUSTOM_SIZE.name,
                            CustomSizeImage(ImageSizeType.ALBUM, album.picture)
                        )
                    }
                    startActivity(intent)
                    (homeAdapter?.getSection(HomeSection.TOP_ALBUMS) as SectionAdapter<Album>?)?.registerClick(album)
                }
            }
            // Types 3 and 8 both carry a Highlight. Only type 3 registers the click, and it then
            // uses the position returned by registerClick for analytics and the transition check.
            3, 8 -> {
                (item as Highlight).let { highlight ->
                    var itemPosition = position
                    val artist = highlight.artist

                    if (viewType == 3) {
                        (homeAdapter?.getSection(HomeSection.HIGHLIGHTS) as SectionAdapter<Highlight>?)?.let {
                            itemPosition = it.registerClick(highlight)
                        }
                        AnalyticsTracker.track(activity, highlight, itemPosition, "click", selectedGenre)
                    }

                    val intent = createArtistIntent(activity, artist)
                    // The highlight must have an artist here, or the non-null assertion throws;
                    // CapaImages may or may not have a local image for that dns.
                    val highlightImage = CapaImages.findHighlight(highlight.artist!!.dns)

                    if (viewType == 8) {
                        // Type 8 replaces the HomeHighlight origin set by createArtistIntent with
                        // HomeSuggestion, and needs a non-null recSysVersion.
                        intent.putExtra("playlist_origin", PlaylistOrigin.HomeSuggestion(highlight.recSysVersion!!))
                    }

                    val thumbnails = highlight.thumbnails
                    // Shared-image extras are added only at position 0 with thumbnails: the
                    // CapaImages large image when present, otherwise the medium thumbnail as
                    // HIGHLIGHT_FULL, plus transition type 1. If registerClick returns 2, a plain
                    // intent is sent.
                    if (itemPosition == 0 && thumbnails != null) {
                        if (highlightImage?.highlightLarge != null) {
                            intent.putExtra(
                                ImageTransitionKey.URL.name,
                                highlightImage.highlightLarge
                            )
                        } else {
                            intent.putExtra(ImageTransitionKey.CUSTOM_SIZE.name, CustomSizeImage(ImageSizeType.HIGHLIGHT_FULL, thumbnails.medium))
                        }
                        intent.putExtra("artist_transition_type", 1)
                    }
                    startActivity(intent)
                    if (viewType == 8 && fromSuggestion) {
                        AnalyticsTracker.trackEvent(activity, TrackerEvent.HOME_SUGGESTION_CLICK)
                    }
                    if (highlightImage != null) AnalyticsTracker.trackCapaHighlightClick(activity)
                }
            }
            // Type 4 is a Highlight. A history entry is saved whenever a context exists, even with
            // a null artist, but the artist screen opens only when the artist is non-null.
            4 -> {
                (item as Highlight).let {
                    val artist = it.artist
                    val context = context

                    if (context != null) {
                        HistoryItem(
                            ContentType.ARTIST, artist?.name, artist?.thumbnail
                        ).save(context)
                    }
                    if (artist != null) {
                        startActivity(
                            IntentFactory.createArtistIntent(activity, artist.dns, artist.name, null, null, null, ArtistHighlightType.PLAYS_WITH_SUPER_HIGHLIGHT.type, false, PlaylistOrigin.HomeHighlight().type)
                        )
                    }
                }
            }
            // Type 5 is a Playlist. The clicked view must itself be a CardView; the transition
            // image prefers the CapaImages large image over the rectangular cover.
            5 -> {
                (item as Playlist).let { playlist ->
                    (view as CardView).setCardBackgroundColor(Color.TRANSPARENT)
                    val intent = Intent(activity, PlaylistActivity::class.java).apply {
                        putExtra("playlist_id", playlist.id)
                        putExtra("playlist_name", playlist.name)
                        putExtra("playlist_musics_count", playlist.songs?.nodes?.size)
                        putExtra("playlist_dominant_color", playlist.coverRectangular?.dominantColor)
                        putExtra("playlist_origin", PlaylistOrigin.HomeCuratedPlaylist())
                        putExtra("filter_origin", filterAttr())
                    }
                    val highlightImage = CapaImages.findPlaylistById(playlist.id)

                    if (highlightImage?.highlightLarge != null) {
                        intent.putExtra(ImageTransitionKey.URL.name, highlightImage.highlightLarge)
                    } else {
                        intent.putExtra(ImageTransitionKey.URL.name, playlist.coverRectangular?.url)
                    }
                    startActivity(intent)
                    (homeAdapter?.getSection(HomeSection.PLAYLISTS) as SectionAdapter<Playlist>?)?.registerClick(playlist)
                    if (highlightImage != null) AnalyticsTracker.trackCapaPlaylistClick(activity)
                }
            }
            // Type 6 is a suggested Artist. The origin carries suggestionVersion, and the card
            // background is cleared before the launch.
            6 -> {
                (item as Artist).let { artist ->
                    startActivity(
                        Intent(
                            activity,
                            ArtistActivity::class.java
                        ).apply {
                            putExtra("artist_dns", artist.dns)
                            putExtra("artist_relay_id", artist.relayId)
                            putExtra("artist_name", artist.name)
                            putExtra("playlist_origin", PlaylistOrigin.HomeSuggestion(suggestionVersion))
                            putExtra("filter_origin", filterAttr())
                        }.apply {
                            (view as CardView).setCardBackgroundColor(Color.TRANSPARENT)
                            putExtra(ImageTransitionKey.CUSTOM_SIZE.name, CustomSizeImage(ImageSizeType.ARTIST, artist.thumbnail))
                        }
                    )
                    if (fromSuggestion && viewType == 6) {
                        AnalyticsTracker.trackEvent(activity, TrackerEvent.HOME_SUGGESTION_CLICK)
                    }
                }
            }
            // Type 7 is a suggested Album. The artist and its thumbnail must be non-null, and the
            // year must be an Int, or the casts and assertions throw.
            7 -> {
                (item as Album).let {
                    val artist = it.artist
                    val origin: PlaylistOrigin = PlaylistOrigin.HomeSuggestion(
                        suggestionVersion
                    )
                    startActivity(
                        Intent(activity, ArtistAlbumActivity::class.java).apply {
                            putExtra("playlist_origin", origin)
                            putExtra("filter_origin", filterAttr())
                            putExtra("artist_dns", artist!!.dns)
                            putExtra("artist_relay_id", artist.relayId)
                            putExtra("artist_name", artist.name)
                            putExtra("artist_color", ColorUtils.parseColor(artist.thumbnail!!.dominantColor))
                            putExtra("artist_image_url", artist.thumbnail!!.url)
                            putExtra("album_color", ColorUtils.parseColor(it.picture.dominantColor))
                            putExtra("album_id", it.id)
                            putExtra("album_dns", it.dns)
                            putExtra("album_name", it.name)
                            putExtra("album_year", it.year as Int)
                            putExtra("album_photo_url", it.picture.url)
                            putExtra(
                                ImageTransitionKey.CUSTOM_SIZE.name,
                                CustomSizeImage(ImageSizeType.ALBUM, it.picture)
                            )
                        })
                }
            }
            // Type 9 is a blog post; its link is opened through ContextUtils.
            9 -> {
                (item as BlogPost).let {
                    AnalyticsTracker.logBlogPostClick(activity)
                    openUrl(it.link)
                }
            }
            // Type 10 is a video clip Song; nothing opens when it has no youtubeId, though the
            // click is still logged.
            10 -> {
                AnalyticsTracker.logVideoClipClick(activity)
                (item as Song).youtubeId?.let { openYoutubeVideo(it) }
            }
            // Type 11 is a campaign; its name is logged before its link opens.
            11 -> {
                (item as Campaign).let {
                    AnalyticsTracker.logCampaignClick(activity, it.name)
                    openCampaign(it)
                }
            }
        }
    }

    /**
     * The section position doubles as a view type here, both for the analytics tag and for
     * openSection.
     */
    override fun onSectionTitleClick(position: Int) {
        HomeItemListener.analyticsAction(position)?.let { action ->
            AnalyticsTracker.logSectionTitleClick(requireActivity(), action)
        }
        openSection(position)
    }

    override fun onSectionMoreClick(position: Int) {
        HomeItemListener.analyticsAction(position)?.let { action ->
            AnalyticsTracker.logSectionMoreClick(requireActivity(), action)
        }
        openSection(position)
    }

    /**
     * Re-applies the current genre after editing so the bar stays on the same selection.
     */
    override fun onGenresEdited() {
        genreRecyclerView?.run {
            setInitialFilter(currentGenreDNS)
        }
    }

    /**
     * location must hold at least x and y; the dialog is positioned there and added through the
     * child fragment manager under its own tag.
     */
    override fun onMoreFilterClicked(location: IntArray) {
        val dialog = GenreOptionsDialogFragment.newInstance(this, this)
        dialog.setPosition(location[0], location[1])
        genreDialogFragment = dialog
        childFragmentManager.beginTransaction().add(dialog, GenreOptionsDialogFragment.dialogTag()).commit()
    }

    /**
     * Switching to a genre sets GENRE mode before the reload; the same analytics event is logged
     * for each filter kind.
     */
    override fun onGenreFilterSelected(genre: GenreFilter) {
        homeMode = HomeMode.GENRE
        loadFilter(genre.dns)
        activity?.let { act ->
            AnalyticsTracker.logEvent(act, "genre_filter")
        }
    }

    override fun onPopupGenreClick(genre: Genre) {
        genreRecyclerView?.onPopupGenreClick(genre)
    }

    /**
     * "PraVoce" is the marker that loadFilter resolves to the profile's default for-you genre.
     */
    override fun onForYouFilterSelected() {
        homeMode = HomeMode.GENRE
        loadFilter("PraVoce")
        activity?.let { act ->
            AnalyticsTracker.logEvent(act, "genre_filter")
        }
    }

    /**
     * A null filter requests the unfiltered home content.
     */
    override fun onAllFilterSelected() {
        homeMode = HomeMode.HOME
        loadFilter(null)
        activity?.let { act ->
            AnalyticsTracker.logEvent(act, "genre_filter")
        }
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun onShow(dialogInterface: DialogInterface?) {
    }

    override fun onDismiss(dialogInterface: DialogInterface?) {
    }

    /**
     * Retries only when an earlier suggestions request failed offline, for the genre selected now.
     * The flag is cleared first, so another offline failure sets it again.
     */
    override fun onConnectivityChange(connected: Boolean) {
        if (connected && offlineSuggestionsPending) {
            offlineSuggestionsPending = false
            loadSuggestions(selectedGenre)
        }
    }

    /**
     * Delegates to homeItemsAdapter with the detached stories view; loadFilter posts this after
     * its placeholder update.
     */
    private fun resetStoriesLayout() {
        homeItemsAdapter?.resetStoriesLayout(storiesRecyclerView)
    }

    /**
     * Ignores responses without data. The genre is checked before processing on the IO dispatcher
     * and again after it, so a late response for an abandoned selection (genre A arriving after B
     * was chosen) neither fills the lists nor refreshes the screen.
     */
    internal suspend fun loadHomeItems(context: Context, response: GraphQLResponse<HomeItemsResponse>?, genreDNS: String?, featuredStories: List<VerifiedStory>?) {
        if (response?.data == null) return
        withContext(Dispatchers.IO) {
            if (genreDNS != selectedGenre) return@withContext
            // The home view (no genre) reads the highlight blocks, a genre its plain connections.
            processHomeResponseCoroutine(genreDNS, response.data!!, this@CapaFragment, featuredStories, context)
        }
        if (genreDNS == selectedGenre) refreshHomeIfAttached()
    }

    /**
     * Keeps non-null stories with an artist, sorted by maxScore descending, and loads their viewed
     * flags. Up to 20 with unseen stories come first, then up to 30 fully viewed ones. With 25
     * unseen and 40 seen, the result has 20 + 30 = 50 entries.
     */
    internal suspend fun filterAndSortStoryList(context: Context, stories: Collection<VerifiedStory?>): ArrayList<VerifiedStory> {
        val resultList = ArrayList<VerifiedStory>(min(stories.size, 50))

        ArrayList<VerifiedStory>(stories.mapNotNull { it?.let { story -> if (story.artist != null) story else null } }.sortedByDescending { it.maxScore }).let { sortedStories ->
            sortedStories.forEach { storiesHelper.loadViewedStatus(context, it.stories ?: emptyList()) }

            // Up to 20 artists that still have unseen stories come first
            ArrayList(sortedStories.filter { it.hasAnyNotViewedStory() }.take(20)).let {
                resultList.addAll(it)
            }

            // Then up to 30 artists whose stories were all seen
            ArrayList(sortedStories.filter { it.hasAllStoriesViewed() }.take(30)).let {
                resultList.addAll(it)
            }

            // Each kept artist also gets its own stories ordered by score.
            resultList.forEach { it.sortStoriesByScore() }
        }

        return resultList
    }

    /**
     * When all six content lists are empty, the error view shows lastError, defaulting to
     * SERVER_ERROR; blog posts and campaigns do not count as content. Otherwise every list is
     * pushed to the adapter and the loaders are hidden.
     */
    private fun refreshHome() {
        if (ListUtils.allEmpty(highlights, playlists, topSongs, artists, albums, featuredSongs)) {
            if (lastError == null) {
                lastError = NetworkError.SERVER_ERROR
            }
            networkErrorHandler?.show(lastError)
        } else {
            homeAdapter?.let {
                offlineErrorView?.visibility = View.GONE
                it.setLoading(false)
                it.builder()
                    .setHighlights(highlights)
                    .setPlaylists(playlists)
                    .setTopSongs(topSongs)
                    .setArtists(artists)
                    .setAlbums(albums)
                    .setFeaturedSongs(featuredSongs)
                    .setBlogPosts(blogPosts)
                    .setCampaigns(campaigns)
                    .setSelectedGenre(selectedGenre)
                    .hideHomeLoading()
                    .show()
                // The stories strip is attached and filled only when stories exist.
                if (stories.isNotEmpty()) {
                    storiesRecyclerView?.let { storiesView ->
                        homeItemsAdapter?.attachStories(storiesView)
                        storiesAdapter?.setStories(stories, true)
                    }
                }
            }
        }
    }

    /**
     * Guards callbacks, such as the loading indicator's retry, that may fire after detach.
     */
    private fun refreshHomeIfAttached() {
        if (isAdded) refreshHome()
    }

    /**
     * Only logs the logo tap.
     */
    private fun logoClick(context: Context, logoView: View) {
        AnalyticsTracker.logEvent(context, "palco_logo")
    }

    /**
     * Maps a filter to loadFilter's key: For You to the "PraVoce" marker, a genre to its dns, and
     * anything else, such as All, to null.
     */
    private fun loadFilterSection(ck: Filter<*>) {
        loadFilter(when (ck) {
            is ForYouFilter -> "PraVoce"
            is GenreFilter -> ck.dns
            else -> null
        })
    }

    /**
     * Only runs while the fragment is added and a queue exists.
     */
    private fun loadFilter(filter: String?) {
        if (!isAdded) {
            return
        }

        val queue = requestQueue ?: return

        var genre: String? = filter
        // The screen is tracked with the unresolved key, so For You is recorded under its marker,
        // not the resolved genres.
        AnalyticsTracker.trackScreen(requireActivity(), if (genre == null) "/Capa" else "/Capa/" + genre)

        // The default for-you genre may be null; the request then has a null genre and its
        // all-flag set.
        if (genre == "PraVoce") {
            genre = ForYouGenres.getDefaultFilter()
        }

        lastError = null
        offlineErrorView?.let {
            it.visibility = View.GONE
        }

        // Set before the request is sent so that loadHomeItems can recognize and drop stale
        // responses.
        selectedGenre = genre
        // Stories and the six content lists are cleared; blogPosts and campaigns are kept.
        run {
            stories.clear()

            highlights.clear()
            playlists.clear()
            topSongs.clear()
            artists.clear()
            albums.clear()
            featuredSongs.clear()
        }
        suggestion = null
        offlineSuggestionsPending = false
        // Shows empty sections with loaders in place of the old content; the adapter's stories and
        // campaigns are emptied as well.
        homeAdapter?.let {
            homeItemsAdapter?.clearAll()
            it.setLoading(false)
            it.setError(false)
            it.builder()
                .setHighlights(highlights)
                .setPlaylists(playlists)
                .setTopSongs(topSongs)
                .setArtists(artists)
                .setAlbums(albums)
                .setFeaturedSongs(featuredSongs)
                .setStories(ArrayList())
                .setCampaigns(ArrayList())
                .showHomeLoading()
                .showSuggestionLoading()
                .show()

            // Posted so the stories layout reset runs after the list has processed the builder
            // update.
            recyclerView?.post { resetStoriesLayout() }
        }

        // The indicator is shown for the session fetch and hidden in its callback, independently
        // of the content request below.
        if (!sessionInitialized) {
            sessionInitialized = true
            loadingIndicator?.show()
            SessionKeyProvider.fetch(requireActivity(), false) {
                sessionKey = it
                loadingIndicator?.hide()
            }
        }

        loadingIndicator?.show()

        // Counts genres in a comma-separated key: "a,b,c" has 2 commas, giving genreCount 3 and
        // setting the multiple-genre flag. A null key counts as 1.
        var commas = 0
        genre?.let {
            for (i in it.indices) {
                if (it[i] == ',') {
                    commas++
                }
            }
        }
        val genreCount = commas + 1
        // Arguments are the genre key, whether no genre is selected, and whether more than one
        // genre is selected.
        queue.add(
            1, GraphQLService.homeItems(
                genre,
                genre == null,
                genreCount > 1
            )
        ).enqueue(object : GraphQLCallback<GraphQLResponse<HomeItemsResponse>>() {
            // A NO_CONNECTION already recorded is kept over later errors, and the lists stay
            // cleared.
            override fun onError(error: NetworkError, errorCode: Int) {
                lastError = if (lastError == NetworkError.NO_CONNECTION) lastError else error
                loadingIndicator?.hide()
            }

            // The captured genre goes along, so loadHomeItems can compare it against the selection
            // current when the result is applied.
            override fun onSuccess(response: GraphQLResponse<HomeItemsResponse>?) {
                scope.launch {
                    loadHomeItems(requireContext(), response, genre, null)
                    loadingIndicator?.hide()
                }
            }
        })
    }

    /**
     * For You sends "for_you" instead of the resolved genre list. Types 0, 1 and 2 open the
     * matching Tops section, 5 playlists, 10 video clips and 9 the blog; other values do nothing.
     */
    private fun openSection(viewType: Int) {
        val act = requireActivity()
        val selectedFilter = if (genreRecyclerView?.activeFilter is ForYouFilter) {
            "for_you"
        } else {
            selectedGenre
        }

        when (viewType) {
            0 -> {
                act.startActivity(
                    ParamsManager.asJson().createIntent(
                        act,
                        TopsActivity::class.java,
                        TopsActivity.Params(TopsFragment.TopsSection.ARTISTS, selectedFilter)
                    )
                )
            }
            1 -> {
                act.startActivity(
                    ParamsManager.asJson().createIntent(
                        act,
                        TopsActivity::class.java,
                        TopsActivity.Params(TopsFragment.TopsSection.SONGS, selectedFilter)
                    )
                )
            }
            2 -> {
                act.startActivity(
                    ParamsManager.asJson().createIntent(
                        act,
                        TopsActivity::class.java,
                        TopsActivity.Params(TopsFragment.TopsSection.ALBUMS, selectedFilter)
                    )
                )
            }
            5 -> {
                act.startActivity(
                    Intent(
                        act,
                        PlaylistsActivity::class.java
                    ).apply {
                        putExtra("selected_genre", selectedFilter)
                    }
                )
            }
            10 -> {
                act.startActivity(
                    Intent(
                        act,
                        VideoClipsActivity::class.java
                    ).apply {
                        putExtra("selected_genre", selectedFilter)
                    }
                )
            }
            9 -> {
                AnalyticsTracker.logBlogClick(act)
                openUrl("https://blog.music-portal.example/")
            }
        }
    }

    /**
     * Saves the artist list under a fresh token on the IO dispatcher and passes only the token and
     * start position to the viewer. storiesChanged is set so that onResume updates the strip on
     * return.
     */
    internal fun onStoryItemClick(stories: ArrayList<com.fennenex.stories.models.Artist>, e: Int) {
        requireActivity().let { act ->
            AnalyticsTracker.logEvent(act, "story")
            scope.launch {
                val tokenId = StoriesStore.newTokenId()

                withContext(Dispatchers.IO) {
                    StoriesStore.save(act, tokenId, stories)
                }
                storiesChanged = true

                storiesHelper.setHomeMode(homeMode)

                startActivity(
                    Intent(
                        act,
                        StoriesExhibitionActivity::class.java
                    ).apply {
                        putExtra("STORY_PARAM_TOKEN_ID", tokenId)
                        putExtra("start_position_extra", e)
                    }
                )
            }
        }
    }

    /**
     * Does nothing while detached from a context.
     */
    private fun openCampaign(campaign: Campaign) {
        context?.let {
            ContextUtils.openUrl(it, campaign.link)
        }
    }

    /**
     * Tries an ACTION_SEND to the given package; if starting it throws, that package's launch
     * intent is started instead.
     */
    private fun shareToStories(packageName: String) {
        val activity = activity ?: return

        AnalyticsTracker.logEvent(activity, "add_story")
        AnalyticsTracker.trackAddStory(context)
        try {
            activity.startActivity(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    setPackage(packageName)
                    putExtra(Intent.EXTRA_TEXT, "stories")
                    type = "text/plain"
                }
            )
        } catch (e: Exception) {
            activity.startActivity(activity.packageManager?.getLaunchIntentForPackage(packageName))
        }
    }

    internal fun openUrl(url: String?) {
        context?.let {
            ContextUtils.openUrl(it, url)
        }
    }

    /**
     * Builds a YouTube watch link from the clip id and opens it through ContextUtils.
     */
    private fun openYoutubeVideo(videoId: String) {
        context?.let {
            ContextUtils.openUrl(it, "https://www.youtube.com/watch?v=$videoId")
        }
    }

    /**
     * The logo and sign-in icon taps only log analytics events here.
     */
    private fun setupHeader(view: View, act: Context) {
        view.findViewById<ImageView>(R.id.palco_logo)
            .setOnClickListener { logoClick(act, it) }
        val entryPointView: SignInIconView = view.findViewById(R.id.login_icon)
        entryPointView.setOnTapListener {
            AnalyticsTracker.logEvent(act, "login_icon")
        }
    }

    /**
     * Empty when the genre bar is absent; otherwise FilterUtils describes the active filter for
     * the filter_origin extra.
     */
    private fun filterAttr(): String {
        val selectedFilter = genreRecyclerView ?: return ""

        return FilterUtils.getFilterAttr(selectedFilter.activeFilter)
    }

    /**
     * Base artist intent with the HomeHighlight origin; callers may overwrite playlist_origin by
     * putting the same key again.
     */
    private fun createArtistIntent(context: Context, artist: Artist?): Intent {
        return Intent(
            context,
            ArtistActivity::class.java
        ).apply {
            putExtra("playlist_origin", PlaylistOrigin.HomeHighlight())
            putExtra("artist_relay_id", artist?.relayId)
            putExtra("filter_origin", filterAttr())
            putExtra("artist_dns", artist?.dns)
            putExtra("artist_name", artist?.name)
        }
    }

    private fun showPlayerPrompt(activity: FragmentActivity, service: PlayerService) {
        // Skips the prompt when the activity is unavailable; create returns null when no prompt
        // applies.
        if (ContextUtils.isUnavailable(activity)) return

        val promptDialog = PlayerPromptDialog.create(activity, service) ?: return
        promptDialog.show(activity.supportFragmentManager)
    }

    /**
     * Requests campaigns and blog posts, limited by the blog section's request limit. Success
     * replaces them only when present and does not re-render; they appear on the next refreshHome.
     */
    private fun loadInvariableItems() {
        val queue = requestQueue ?: return

        try {
            queue.add(2, GraphQLService.homeInvariableItems(HomeSection.BLOG.requestLimit)).enqueue(object : GraphQLCallback<GraphQLResponse<HomeInvariableItemsResponse>>() {
                override fun onError(error: NetworkError?, errorCode: Int) {
                    loadingIndicator?.hide()
                }

                override fun onSuccess(response: GraphQLResponse<HomeInvariableItemsResponse>?) {
                    response?.data?.let { data ->
                        data.campaigns?.let { campaigns = it }
                        data.blog?.nodes?.let {
                            blogPosts.clear()
                            blogPosts.addAll(it)
                        }
                    }
                    loadingIndicator?.hide()
                }
            })
        } catch (e: Exception) {
            // Exceptions raised while building or enqueuing the request are printed and do not
            // stop view creation.
            e.printStackTrace()
        }
    }

    /**
     * Creates the section adapter and stories adapter, and wires the detached genre bar into the
     * list through attachStories. The fragment is passed three times to HomeAdapter.
     */
    private fun setupHomeAdapters() {
        val activity = requireActivity() // Ensure hosting activity
        val glideRequest = ImageLoader.with(context)

        homeAdapter = HomeAdapter(activity, glideRequest, this, this, this, monetizationConfigRepository)

        // Handle Stories
        val isManagerInstalled = context?.let { PackageUtils.isAppInstalled(it, "com.fennenex.palcomp3.gerenciador") }
        storiesAdapter = StoriesAdapter(activity, glideRequest, scope, isManagerInstalled)
            .apply {
                // Story taps go to onStoryItemClick, and the add-story action goes to
                // shareToStories with the chosen package.
                setOnStoryClickListener { artists, position -> onStoryItemClick(artists, position) }
                setOnAddStoryClickListener { packageName -> shareToStories(packageName) }
            }
        storiesRecyclerView?.adapter = storiesAdapter

        // Handle Sections
        homeItemsAdapter = HomeItemsAdapter(homeAdapter).apply {
            genreRecyclerView?.let { attachStories(it) }
        }

        // Handle Recycler View
        recyclerView?.adapter = homeItemsAdapter
    }

    /**
     * Loads the fixed home banner through BannerAdLoader with its set of placement resource ids;
     * the view is destroyed in onDestroyView.
     */
    private fun setupTopBanner(view: View, activity: Activity) {
        topBanner = view.findViewById<BannerView>(R.id.top_banner).apply {
            BannerAdLoader.load(
                this,
                activity,
                monetizationConfigRepository,
                R.string.p_a_home_banner_fixo_stm,
                R.string.p_a_home_banner_fixo,
                R.string.p_a_home_banner_fixo_stm_ad_manager,
                R.string.p_a_home_banner_fixo_ad_manager,
                R.string.amazon_top_banner_home_streaming,
                R.string.amazon_top_banner_home_ordinary,
            )
        }
    }

    companion object
}
