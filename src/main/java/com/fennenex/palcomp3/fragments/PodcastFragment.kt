/*
 * Builds the podcast home screen as one vertical list made of stacked sections: favorite podcasts,
 * new episodes, recently played podcasts, highlighted podcasts with genre filters, a paged podcast
 * grid, and a network-state row. Each section adapter is created and its data load started in
 * onViewCreated. A LoadingTracker attaches all sections to a single CompositeAdapter only after
 * the initial loads report back, so the list appears complete. After that, LiveData observers and
 * a paging Flow push updates into the existing adapters. Login, logout, connectivity and
 * genre-filter events go through the shared PodcastFragmentViewModel, which the fragment reads and
 * writes throughout.
 */
package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.FavoritePodcastsActivity
import com.fennenex.palcomp3.activities.NewEpisodesActivity
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.activities.PodcastEpisodeActivity
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.palcomp3.customviews.GenreRecyclerView
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.ConnectionMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import login.LoginManager
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.BannerAdLoader
import com.fennenex.palcomp3.fragments.PalcoBaseFragment
import unnamed.CompositeAdapter
import unnamed.ContextCleaner
import unnamed.DateFormatting
import unnamed.dpToPx
import unnamed.DownloadKey
import unnamed.DownloadServiceConnection
import unnamed.EpisodeListAdapter
import unnamed.EpisodeOptionsBottomSheet
import unnamed.GenreFilter
import unnamed.GenreSelectionStore
import unnamed.HighlightedPodcastsAdapter
import unnamed.ListDelivery
import unnamed.LoadingTracker
import session.AuthStateListener
import unnamed.MonetizationConfigRepository
import unnamed.NetworkStateAdapter
import unnamed.NewEpisodesAdapter
import unnamed.SortableItem
import unnamed.PlayerStats
import unnamed.PodcastListItem
import unnamed.PodcastCarouselAdapter
import unnamed.PodcastFragmentViewModel
import com.fennenex.palcomp3.backend.graphql.models.PodcastGenre
import unnamed.PodcastHomeListener
import unnamed.PodcastGridAdapter
import unnamed.PodcastViewModelHolder
import unnamed.RetryLoadStateAdapter

/**
 * Acts as the listener for filters, episodes, dialogs, connectivity, auth state and network-state
 * rows, and is also its own coroutine scope. All of these callbacks funnel into
 * podcastFragmentViewModel and the section adapters held below.
 */
class PodcastFragment : PalcoBaseFragment(),
    GenreRecyclerView.OnFilterSelectedListener,
    EpisodeListAdapter.Listener,
    PodcastHomeListener,
    DialogInterface.OnShowListener,
    ConnectionMonitor.Listener,
    AuthStateListener,
    CoroutineScope,
    NetworkStateAdapter.Listener {

    /**
     * Both retry adapters are wrapped around carouselAdapter when the sections are attached, and
     * both call its retry(). Only primaryRetry receives carousel network-state updates, in
     * setupCarousels.
     */
    private var primaryRetry: RetryLoadStateAdapter? = null
    private var secondaryRetry: RetryLoadStateAdapter? = null
    private var topBanner: BannerView? = null
    /**
     * Built in setupAdapters with the loading bar. Each section setup calls startLoading, and the
     * shared onLoaded callback calls finishLoading until the sections have been attached.
     */
    private var retryScheduler: LoadingTracker? = null
    /**
     * Remembers the last genre slug, or "all", so a highlighted adapter rebuilt after view
     * recreation starts with the same selection.
     */
    private var selectedGenreSlug: String? = null
    lateinit var monetizationConfigRepository: MonetizationConfigRepository
    private var recyclerView: RecyclerView? = null
    private var loadingBar: ButteryProgressBar? = null
    private lateinit var podcastFragmentViewModel: PodcastFragmentViewModel

    private var favoritePodcastsAdapter: PodcastCarouselAdapter? = null
    private var recentPodcastsAdapter: PodcastCarouselAdapter? = null
    private var newEpisodesAdapter: NewEpisodesAdapter? = null
    private var highlightedAdapter: HighlightedPodcastsAdapter? = null
    private var carouselAdapter: PodcastGridAdapter? = null
    private var genreAdapter: NetworkStateAdapter? = null

    /**
     * Replaced with a fresh instance in onDestroyView, so a recreated view starts empty and the
     * LoadingTracker callback can add every section again without duplicates.
     */
    private var adapter = CompositeAdapter()

    /**
     * The scope runs on the main thread. onDestroyView cancels only the children of job and leaves
     * job itself active, so launch still works for the next view.
     */
    private val job = Job()
    private val coroutineScope = CoroutineScope(job + Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * The menu is cleared before inflating so a re-created menu does not hold duplicate items. The
     * cast button is only wired while the fragment is attached to an activity.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        menuInflater.inflate(R.menu.main, menu)
        activity?.let {
            CastButtonFactory.setUpMediaRouteButton(
                it,
                menu,
                R.id.media_route_menu_item
            )
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Unregisters from the connection monitor, which was added in onViewCreated, and from
     * LoginManager, which was added in onCreateView. It also releases the grid adapter and context
     * references.
     */
    override fun onDestroy() {
        ConnectionMonitor.getInstance().removeListener(this)
        LoginManager.removeListener(this)
        podcastFragmentViewModel.favoritePodcasts.removeObservers(this)
        podcastFragmentViewModel.newEpisodes.removeObservers(this)
        podcastFragmentViewModel.genres.removeObservers(this)
        podcastFragmentViewModel.carouselNetworkState?.removeObservers(this)
        carouselAdapter?.release()
        ContextCleaner.getInstance().release(requireContext())
        super.onDestroy()
    }

    /**
     * Cancels the paging collection launched in onViewCreated and drops the banner and composite
     * adapter, since they belong to the view that is going away.
     */
    override fun onDestroyView() {
        topBanner?.destroyAd()
        topBanner = null
        job.cancelChildren()
        adapter = CompositeAdapter()
        super.onDestroyView()
    }

    /**
     * A fresh login reloads only the personalized sections. No onLoaded callback is passed, so the
     * LoadingTracker is not involved.
     */
    override fun onLoginComplete(userData: UserData, loginMethod: AuthProviderType) {
        super<AuthStateListener>.onLoginComplete(userData, loginMethod)

        podcastFragmentViewModel.loadFavoritePodcasts(PERSONALIZED_PODCASTS_SIZE)
        podcastFragmentViewModel.loadNewEpisodes()
    }

    /**
     * On logout the personalized sections are emptied in place rather than removed from the
     * composite list.
     */
    override fun onLogoutComplete() {
        super<AuthStateListener>.onLogoutComplete()
        favoritePodcastsAdapter?.setItems(ArrayList())
        newEpisodesAdapter?.setEpisodes(ArrayList())
    }

    override fun onSilentLogoutComplete() {
        super<AuthStateListener>.onSilentLogoutComplete()
    }

    override fun onUserDataChanged(data: UserData) {
        super<AuthStateListener>.onUserDataChanged(data)
    }

    /**
     * Only a transition to connected triggers a reload; losing the connection does nothing.
     */
    override fun onConnectivityChange(state: Boolean) {
        if (state) {
            podcastFragmentViewModel.reload()
        }
    }

    override fun onFilterListShown() {
    }

    override fun onFilterCleared() {
        highlightedAdapter?.clearSelectedGenre()
    }

    /**
     * A null filter or a null slug is ignored. The slug must be numeric, because Integer.parseInt
     * throws NumberFormatException otherwise, and it becomes the single genre id in the filter
     * list.
     */
    override fun onFilterSelected(filter: GenreFilter?) {
        if (filter != null) {
            val slug = filter.slug

            if (slug != null) {
                selectedGenreSlug = slug
                highlightedAdapter?.setSelectedGenreSlug(slug)
                podcastFragmentViewModel.filterByGenres(arrayListOf(Integer.parseInt(slug)))
            }
        }
    }

    /**
     * The playable is loaded first, and the sheet is shown only from inside that callback.
     * canDownload is true only when the download service is bound and holds no download keyed by
     * this episode id under the PODCAST type. onPreviousClick replays the list starting at
     * episodePosition, while onNextClick plays the loaded playable.
     */
    override fun onEpisodeOptionsClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int) {
        val podcastEpisode = podcastEpisodes[episodePosition]
        podcastFragmentViewModel.loadPlayable(podcastEpisode) { playedPodcastResult ->
            val podcast = podcastEpisode.podcast
            val downloadService = DownloadServiceConnection.service
            val canDownload = downloadService != null && downloadService.getDownload(
                DownloadKey(podcastEpisode.episodeId.toLong(), PlayableType.PODCAST)
            ) == null
            val screenOrigin = PlayerStats.ScreenOrigin.PODCAST_HOME

            EpisodeOptionsBottomSheet(
                podcastEpisode = podcastEpisode,
                podcastData = podcast,
                podcastResult = playedPodcastResult,
                onPreviousClick = {
                    context?.let {
                        podcastFragmentViewModel.playEpisodes(it, podcastEpisodes, episodePosition)
                    }
                },
                onNextClick = {
                    onPlayableClick(playedPodcastResult)
                },
                canDownload = canDownload,
                saveStatsPlayer = true,
                topeChartPosition = null,
                screenOrigin = screenOrigin
            ).show(requireActivity())
        }
    }

    override fun scrollToLastItem() {
        recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onEpisodeClick(podcastEpisode: PodcastEpisode) {
        startActivity(podcastEpisode.buildEpisodeIntent())
    }

    /**
     * The host activity must be a PalcoBaseActivity; otherwise this cast throws.
     */
    override fun onPlayableClick(podcast: SortableItem) {
        podcastFragmentViewModel.episodePlayer.play(
            activity as PalcoBaseActivity,
            podcast
        )
    }

    /**
     * Skipped when the view is gone, because the dialog needs a live fragment. This fragment is
     * passed as both listeners for the dialog.
     */
    override fun onGenreMenuClick(viewPosition: IntArray) {
        if (view != null) {
            podcastFragmentViewModel.showGenreDialog(
                parentFragmentManager, this, this, viewPosition
            )
        }
    }

    /**
     * The LoginManager listener and monetizationConfigRepository are set here, before
     * onViewCreated. setupTopBanner and setupCarousels both read that repository.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_podcast, viewGroup, false)

        setHasOptionsMenu(true)

        LoginManager.addListener(this)
        monetizationConfigRepository = (requireActivity().application as com.fennenex.palcomp3.AppClass).monetizationConfigRepository

        return view
    }

    /**
     * The order matters here. The view model, recyclerView, genreSelectionStore and loadingBar
     * must all exist before setupAdapters, because the section setups and the LoadingTracker read
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)
        }

        // Scoped to the fragment's own store, so loaded data survives view recreation within the
        // same fragment instance.
        podcastFragmentViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(PodcastFragmentViewModel::class.java)
        recyclerView = view.findViewById(R.id.recycler_view)

        ConnectionMonitor.getInstance().addListener(this)
        PodcastViewModelHolder.attach(podcastFragmentViewModel)
        setupTopBanner(view, requireActivity())

        recyclerView?.apply {
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                justifyContent = JustifyContent.FLEX_START
            }
            setLayoutManager(layoutManager)
            // Qualified with this@PodcastFragment because inside apply a bare adapter would mean
            // RecyclerView.adapter.
            adapter = this@PodcastFragment.adapter

            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Accumulates dy from every scroll event, so returning to the starting offset
                // gives 0. For example, +30 followed by -30 flattens the app bar again.
                private var scrollY = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollY += dy

                    appBarLayout.elevation = if (scrollY == 0) {
                        0.0f
                    } else {
                        resources.getDimension(R.dimen.default_elevation)
                    }

                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }

        podcastFragmentViewModel.genreSelectionStore = GenreSelectionStore(requireContext())
        loadingBar = view.findViewById(R.id.loading)

        setupAdapters()

        // If the section adapter has not been created, for example because setup returned early
        // without an activity, updates are dropped.
        podcastFragmentViewModel.favoritePodcasts.observe(viewLifecycleOwner) { favoritePodcasts ->
            val adapter = favoritePodcastsAdapter ?: return@observe
            adapter.setItems(favoritePodcasts.map { PodcastListItem.fromPodcast(it) })
        }

        podcastFragmentViewModel.recentPodcasts.observe(viewLifecycleOwner) { recentPodcasts ->
            val adapter = recentPodcastsAdapter ?: return@observe
            adapter.setItems(recentPodcasts.map { PodcastListItem.fromRecentPodcast(it) })
        }

        // The new-episodes observer is registered only when a context is available, and that
        // context is reused for the playing-state lookup.
        context?.let { cr ->
            podcastFragmentViewModel.newEpisodes.observe(viewLifecycleOwner) { podcastEpisodeList ->
                ListDelivery.deliverSafely(
                    podcastEpisodeList,
                    onSafelyDeliver = {
                        newEpisodesAdapter?.setEpisodes(podcastEpisodeList)
                        newEpisodesAdapter?.setPlayingState(podcastFragmentViewModel.getPlayingState(cr, this))
                    }
                )
            }
        }

        podcastFragmentViewModel.genres.observe(viewLifecycleOwner) { genres ->
            genres?.let(::updateGenres)
        }

        // collectLatest cancels work on an older PagingData when a newer one arrives. If
        // carouselPodcasts is still null at this point, nothing is collected for this view.
        launch {
            podcastFragmentViewModel.carouselPodcasts?.collectLatest { pagingData ->
                carouselAdapter?.submitData(lifecycle, pagingData.map { PodcastListItem.fromPagedPodcast(it) })
            }
        }

        /* ANALYTICS */
        AnalyticsTracker.trackScreen(context, "/Podcast")

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * setupGenreAdapter runs first because the carousel network-state observer writes to
     * genreAdapter. Sections are added in a fixed order, and the grid is wrapped with both retry
     * adapters.
     */
    private fun setupAdapters() {
        var hasAlreadyInitialized = false
        // Sections are attached once every initial load has finished
        retryScheduler = LoadingTracker(loadingBar) {
            favoritePodcastsAdapter?.let { adapter.addAdapter(it) }
            newEpisodesAdapter?.let { adapter.addAdapter(it) }
            recentPodcastsAdapter?.let { adapter.addAdapter(it) }
            highlightedAdapter?.let { adapter.addAdapter(it) }
            carouselAdapter?.let { adapter.addAdapter(it.withStateAdapters(secondaryRetry, primaryRetry)) }
            genreAdapter?.let { adapter.addAdapter(it) }
            hasAlreadyInitialized = true
        }

        // Once the sections have been attached, later load callbacks, such as those from reloads,
        // no longer reach finishLoading.
        val onLoaded: () -> Unit = {
            if (!hasAlreadyInitialized) {
                retryScheduler?.finishLoading()
            }
        }

        setupGenreAdapter()
        setupFavoritePodcasts(onLoaded)
        setupNewEpisodes(onLoaded)
        setupRecentPodcasts(onLoaded)
        setupHighlightedPodcasts(onLoaded)
        setupCarousels(onLoaded)
    }

    /**
     * Favorites are fetched only for a logged-in user, but the adapter is always created and
     * seeded with whatever the LiveData already holds, which may be null. Without an activity, no
     * adapter is created and the section is left out.
     */
    private fun setupFavoritePodcasts(onLoaded: () -> Unit) {
        val context = activity ?: return

        if (LoginManager.isLoggedIn()) {
            retryScheduler?.startLoading()
            podcastFragmentViewModel.loadFavoritePodcasts(PERSONALIZED_PODCASTS_SIZE) {
                onLoaded()
            }
        }

        val favoritePodcasts = podcastFragmentViewModel.favoritePodcasts.value

        favoritePodcastsAdapter = PodcastCarouselAdapter(
            context,
            favoritePodcasts?.map { PodcastListItem.fromPodcast(it) },
            getString(R.string.favorite_podcasts),
            getString(R.string.see_all_podcasts),
            onSeeAll = { openFavoritesPage() },
            itemWidthRatio = getItemWidthRatio()
        )
    }

    private fun openFavoritesPage() {
        startActivity(Intent(activity, FavoritePodcastsActivity::class.java))
    }

    /**
     * Recently played podcasts load regardless of login state, using the activity as context.
     */
    private fun setupRecentPodcasts(onLoaded: () -> Unit) {
        val context = activity ?: return

        retryScheduler?.startLoading()

        podcastFragmentViewModel.loadRecentPodcasts(context) {
            onLoaded()
        }

        val recentlyPlayedPodcasts = podcastFragmentViewModel.recentPodcasts.value

        recentPodcastsAdapter = PodcastCarouselAdapter(
            context,
            recentlyPlayedPodcasts?.map { PodcastListItem.fromRecentPodcast(it) },
            getString(R.string.recent_podcasts),
            getItemWidthRatio()
        )
    }

    /**
     * Like favorites, new episodes are requested only when logged in, and the adapter starts from
     * the current LiveData value.
     */
    private fun setupNewEpisodes(onLoaded: () -> Unit) {
        val context = context ?: return

        if (LoginManager.isLoggedIn()) {
            retryScheduler?.startLoading()

            podcastFragmentViewModel.loadNewEpisodes {
                onLoaded()
            }
        }

        newEpisodesAdapter = NewEpisodesAdapter(
            context,
            podcastFragmentViewModel.newEpisodes.value,
            podcastFragmentViewModel.episodePlayer,
            getString(R.string.podcast_new_episodes),
            getString(R.string.podcast_new_episodes_subtitle),
            getString(R.string.show_all_episodes),
            onSeeAll = { openNewEpisodesPage() },
            this
        )
    }

    private fun openNewEpisodesPage() {
        startActivity(Intent(activity, NewEpisodesActivity::class.java))
    }

    /**
     * The adapter receives the view model's genreFilters list itself. updateGenres refills that
     * same list in place and then notifies this adapter.
     */
    private fun setupHighlightedPodcasts(onLoaded: () -> Unit) {
        if (context != null) {
            podcastFragmentViewModel.loadHighlightedPodcasts {
                onLoaded()
            }
        }

        retryScheduler?.startLoading()

        highlightedAdapter = HighlightedPodcastsAdapter(
            highlightedPodcasts = podcastFragmentViewModel.genreFilters,
            carouselTitle = getString(R.string.highlighted_podcasts),
            filterSelectedListener = this,
            allGenresSelected = podcastFragmentViewModel.genreSelectionStore,
            currentSelectedGenreSlug = selectedGenreSlug
        )
    }

    /**
     * The network-state observer is attached only once the view model reports ready. Its state
     * goes to primaryRetry and to the genre row.
     */
    private fun setupCarousels(onLoaded: () -> Unit) {
        podcastFragmentViewModel.loadCarousels(
            onLoaded = onLoaded,
            onReady = {
                podcastFragmentViewModel.carouselNetworkState?.observe(viewLifecycleOwner) {
                    primaryRetry?.setState(it)
                    genreAdapter?.setState(it)
                }
            }
        )

        retryScheduler?.startLoading()

        carouselAdapter = PodcastGridAdapter(
            context = requireActivity(),
            isVideo = false,
            itemWidthFraction = getItemWidthRatio(),
            monetizationConfigRepository = monetizationConfigRepository
        )

        primaryRetry = RetryLoadStateAdapter {
            carouselAdapter?.apply {
                retry()
            }
        }

        secondaryRetry = RetryLoadStateAdapter {
            carouselAdapter?.apply {
                retry()
            }
        }
    }

    /**
     * The fragment listens to the network-state row through NetworkStateAdapter.Listener.
     */
    private fun setupGenreAdapter() {
        genreAdapter = NetworkStateAdapter().apply {
            setListener(this@PodcastFragment)
        }
    }

    /**
     * The "all" slug is paired with an empty genre list, which is passed to filterByGenres.
     */
    override fun onAllFilterSelected() {
        selectedGenreSlug = "all"
        highlightedAdapter?.setSelectedGenreSlug("all")
        podcastFragmentViewModel.filterByGenres(ArrayList())
    }

    override fun onEpisodePlayClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int) {
        podcastFragmentViewModel.playEpisodes(requireContext(), podcastEpisodes, episodePosition)
    }

    /**
     * The banner is loaded through BannerAdLoader with the repository and the podcast-home
     * placement string resources.
     */
    private fun setupTopBanner(view: View, activity: Activity) {
        topBanner = view.findViewById<BannerView>(R.id.top_banner).also { banner ->
            BannerAdLoader.load(
                banner,
                activity,
                monetizationConfigRepository,
                R.string.p_a_podcasts_banner_fixo_stm,
                R.string.p_a_podcasts_banner_fixo,
                R.string.p_a_podcasts_banner_fixo_stm_ad_manager,
                R.string.p_a_podcasts_banner_fixo_ad_manager,
                R.string.amazon_top_banner_podcast_home_streaming,
                R.string.amazon_top_banner_podcast_home_ordinary
            )
        }
    }

    override fun onShow(di: DialogInterface?) {
    }

    /**
     * Mutates the shared genreFilters list instead of replacing it, so the highlighted adapter's
     * reference stays valid. Genres without a name for the device language are skipped. For
     * example, three genres with one unnamed in the current language yield two filters.
     */
    private fun updateGenres(genreList: List<PodcastGenre>) {
        podcastFragmentViewModel.genreFilters.also { highlightedGenreList ->
            highlightedGenreList.clear()

            genreList.forEach { genre ->
                Locale.getDefault().language.let { locale ->
                    genre.localizedName(locale)?.let { name ->
                        highlightedGenreList.add(GenreFilter(name, genre.genreID))
                    }
                }
            }
        }

        highlightedAdapter?.notifyDataSetChanged()
    }

    /**
     * Converts the chosen genre into the protobuf Genre the highlighted adapter expects, using the
     * genre id as the slug.
     */
    override fun onGenreSelected(genre: PodcastGenre) {
        val grpcGenre = Genre.newBuilder().apply {
            name = genre.localizedName(Locale.getDefault().language)
            slug = genre.genreID
        }.build()

        highlightedAdapter?.selectGenre(grpcGenre)
    }

    /**
     * Podcast-level extras are added only when the episode carries its podcast. The episode id is
     * widened to Long, and the publication date is formatted as a string with ISO_DATE_FORMAT.
     */
    private fun PodcastEpisode.buildEpisodeIntent(): Intent {
        return Intent(requireContext(), PodcastEpisodeActivity::class.java).apply {
            val podcastData = podcast
            if (podcastData != null) {
                putExtra(PODCAST_ID, podcastData.podcastId)
                putExtra(PODCAST_IMAGE, podcastData.image)
                putExtra(PODCAST_TITLE, podcastData.title)
                putExtra(PODCAST_AUTHOR, podcastData.author)
            }

            putExtra(PODCAST_EPISODE_ID, episodeId.toLong())
            putExtra(PODCAST_EPISODE_DESCRIPTION, content)
            putExtra(PODCAST_EPISODE_AUTHOR, author)
            putExtra(PODCAST_EPISODE_IMAGE, image)
            putExtra(PODCAST_EPISODE_TITLE, title)
            putExtra(PODCAST_EPISODE_DURATION, duration)
            putExtra(PODCAST_EPISODE_MEDIA_URL, mediaUrl)
            putExtra(EPISODE_PUBLICATION_DATE, DateFormatting.format(publicationDate, ISO_DATE_FORMAT))
            putExtra(PODCAST_EPISODE_LINK, link)
        }
    }

    /**
     * Wider thresholds are checked first, because a screen that passes 704dp also passes 532dp. At
     * density 2, a 1440px screen gives 0.25 (at or above 1408px), a 1080px screen gives 0.33 (at
     * or above 1064px), and a 720px screen gives 0.5.
     */
    private fun getItemWidthRatio(): Float {
        val screenWidthPx = resources.displayMetrics.widthPixels.toFloat()

        val quarterMinWidth = dpToPx(QUARTER_MIN_WIDTH, resources.displayMetrics.density)
        if (screenWidthPx >= quarterMinWidth) return HALF_HALF_SPLIT_MEDIUM_SCREEN_RATIO

        val twoThirdsMinWidth = dpToPx(TWO_THIRDS_MIN_WIDTH, resources.displayMetrics.density)
        if (screenWidthPx >= twoThirdsMinWidth) return TWO_THIRDS_ONE_THIRD_SPLIT_MEDIUM_SCREEN_RATIO

        return HALF_HALF_SPLIT_SMALL_SCREEN_RATIO
    }

    companion object {
        /**
         * The number of favorites requested, both at setup and after login.
         */
        private const val PERSONALIZED_PODCASTS_SIZE = 5

        /**
         * Keys for the extras written by buildEpisodeIntent. The receiving screen must read the
         * same strings.
         */
        private const val PODCAST_ID = "podcast_id"
        private const val PODCAST_IMAGE = "podcast_image"
        private const val PODCAST_TITLE = "podcast_title"
        private const val PODCAST_AUTHOR = "podcast_author"

        private const val PODCAST_EPISODE_ID = "podcast_episode_id"
        private const val PODCAST_EPISODE_DESCRIPTION = "podcast_episode_description"
        private const val PODCAST_EPISODE_AUTHOR = "podcast_episode_author"
        private const val PODCAST_EPISODE_IMAGE = "podcast_episode_image"
        private const val PODCAST_EPISODE_TITLE = "podcast_episode_title"
        private const val PODCAST_EPISODE_DURATION = "podcast_episode_duration"
        private const val PODCAST_EPISODE_MEDIA_URL = "podcast_episode_media_url"
        private const val EPISODE_PUBLICATION_DATE = "episode_publication_date"
        private const val PODCAST_EPISODE_LINK = "podcast_episode_link"

        /**
         * Item width ratios handed to the carousel and grid adapters, chosen by getItemWidthRatio.
         */
        private const val HALF_HALF_SPLIT_MEDIUM_SCREEN_RATIO = 0.25f
        private const val TWO_THIRDS_ONE_THIRD_SPLIT_MEDIUM_SCREEN_RATIO = 0.33f
        private const val HALF_HALF_SPLIT_SMALL_SCREEN_RATIO = 0.5f

        /**
         * Screen-width thresholds in dp, converted to pixels with the display density before
         * comparison.
         */
        private const val TWO_THIRDS_MIN_WIDTH = 532
        private const val QUARTER_MIN_WIDTH = 704

        /**
         * Date-and-time pattern with a numeric zone offset, used for the publication date extra.
         */
        private const val ISO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
