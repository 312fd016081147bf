/*
 * Shows one podcast's page: a header with cover, title, author, summary and favorite and
 * notification toggles tinted by a color taken from the cover, above a paged list of episodes.
 * onCreate fills the view model's podcast from intent extras, draws the header at once, observes
 * the view model's LiveData and starts a sort lookup. When the LoadingIndicator callback fires
 * with serviceRef filled, the list, playlist controller and sort controller are built, and the
 * sort lookup runs again so the new adapter receives pages. The activity is its own main-thread
 * coroutine scope, and onDestroy cancels that scope after removing observers and releasing the
 * view model and pager.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisodesSortEnum
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.palcomp3.services.DownloadService
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat
import unnamed.NetworkErrorViewController
import unnamed.AppEventBus
import unnamed.LoadingIndicator
import unnamed.ScreenLogger
import unnamed.PodcastBinding
import unnamed.PodcastViewModel
import unnamed.PodcastEpisodesAdapter
import unnamed.RetryLoadStateAdapter
import unnamed.EpisodesSortController
import unnamed.PlaylistController
import unnamed.PlayableHandler
import unnamed.PodcastEpisodeCallbacks
import unnamed.PodcastPager
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.SortableItem
import unnamed.PodcastPlayable
import unnamed.ViewUtils
import unnamed.ImageLoader
import unnamed.ColorApproximator
import unnamed.PaletteColors
import unnamed.HtmlUtils
import unnamed.CollectionUtils
import unnamed.DateFormatter
import unnamed.ActivityUtils
import unnamed.PodcastInfoDialog
import unnamed.PodcastMenuDialog
import unnamed.EpisodeMenuDialog
import unnamed.EpisodeMenu
import unnamed.SortDialog
import unnamed.DownloadServiceConnection

/**
 * Serves as the episode list's callback target, as a CoroutineScope whose coroutines all end in
 * onDestroy, and as a connectivity listener that refetches on reconnect.
 */
class PodcastActivity : PalcoBaseActivity(),
        PodcastEpisodeCallbacks,
        CoroutineScope,
        ConnectionMonitor.Listener {

    /**
     * Current accent color. It starts as 0, is set to the default color in onCreate and is
     * replaced by applyPodcastColor. The toggles read it when they switch on.
     */
    private var headerColor = 0
    /**
     * Last connectivity reported. onSortState reveals the list on success only while this is true.
     */
    private var isConnected = true

    private lateinit var binding: PodcastBinding
    private lateinit var podcastActivityViewModel: PodcastViewModel
    /**
     * Stays null until initializeRecyclerView runs, so every use is null-safe and does nothing
     * before then.
     */
    private var episodesAdapter: PodcastEpisodesAdapter? = null
    private lateinit var offlineBanner: NetworkErrorViewController
    /**
     * Like the adapter, both controllers stay null until initializeRecyclerView.
     */
    private var sortController: EpisodesSortController? = null
    private var playlistController: PlaylistController? = null
    private val playableHandler: PlayableHandler = PlayableHandler(HitsPage.PODCAST_PAGE)

    /**
     * Parent of every coroutine launched from this activity. Cancelling it in onDestroy ends them,
     * including a running sort lookup and its flow collection.
     */
    private val job: Job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    /**
     * Handle of the latest sort lookup, kept so that a new lookup can cancel the one before.
     */
    private var sortJob: Job? = null

    /**
     * On reconnect, refetches the podcast and redraws the header through setData. On disconnect
     * only the flag changes.
     */
    override fun onConnectivityChange(isConnected: Boolean) {
        this.isConnected = isConnected
        if (isConnected) {
            podcastActivityViewModel.fetchPodcast(podcastActivityViewModel.podcast.podcastId, this::setData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PodcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val playlistApi = PlaylistApi(this)
        podcastActivityViewModel = ViewModelProvider(this).get(PodcastViewModel::class.java)

        headerColor = ContextCompat.getColor(this, R.color.artist_default_color)

        setSupportActionBar(binding.toolbar)
        ViewUtils.setup(binding.appbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without extras, podcastId keeps the view model's value. With extras but no id, it
        // becomes DEFAULT_ID (0). setData then draws the header from these intent fields before
        // any fetch.
        intent?.extras?.let {
            podcastActivityViewModel.podcast.podcastId = it.getLong(EXTRA_PODCAST_ID, DEFAULT_ID)
            podcastActivityViewModel.podcast.image = it.getString(EXTRA_PODCAST_IMAGE)
            podcastActivityViewModel.podcast.title = it.getString(EXTRA_PODCAST_TITLE, "")
            podcastActivityViewModel.podcast.author = it.getString(EXTRA_PODCAST_AUTHOR, "")

            // A missing origin gives null, and that null is handed to the view model.
            val playlistType = it.getSerializable(EXTRA_PLAYLIST_ORIGIN) as PlaylistOrigin?
            podcastActivityViewModel.updatePlaylistOrigin(playlistType)
            setData(podcastActivityViewModel.podcast)
        }

        offlineBanner = NetworkErrorViewController(this, binding.offlineErrorView)
        offlineBanner.setRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                podcastActivityViewModel.fetchPodcast(podcastActivityViewModel.podcast.podcastId, this@PodcastActivity::setData)
            }
        })

        // Runs after the extras are read, so the handler gets the origin taken from the intent.
        playableHandler.setPlaylistOrigin(podcastActivityViewModel.playlistOrigin)
        // This first lookup runs before the adapter and sort controller exist. It registers
        // observers and starts loading, but its sortController and submitData calls do nothing.
        getSortInformation(playlistApi, podcastActivityViewModel.podcast.podcastId, this)

        // These observers are bound to the activity lifecycle and are also removed by hand in
        // onDestroy.
        podcastActivityViewModel.favorite.observe(this, Observer { fav -> updateFavoriteState(fav) })
        podcastActivityViewModel.notificationEnabled.observe(this, Observer { notif -> updateNotificationState(notif) })
        podcastActivityViewModel.loading.observe(this, Observer { setProgressVisible(it) })
        podcastActivityViewModel.initialize()

        podcastActivityViewModel.start(podcastActivityViewModel.podcast.podcastId)

        // Filled in by the service connection once the download service is bound
        val serviceRef = Ref.ObjectRef<DownloadService?>()
        // Builds the list only while the activity is alive and the service has been bound. It then
        // repeats the sort lookup, which cancels the first one and feeds pages into the new
        // adapter.
        val loadingIndicator = LoadingIndicator {
            if (!ActivityUtils.isDestroyed(this) && serviceRef.element != null) {
                initializeRecyclerView(playlistApi)
                getSortInformation(playlistApi, podcastActivityViewModel.podcast.podcastId, this)
            }
        }
        loadingIndicator.start()
        AppEventBus.bind(this, DownloadServiceConnection(serviceRef, loadingIndicator))

        binding.header.containerFavorite.setOnClickListener(View.OnClickListener { view: View -> onFavoriteToggleClick(view) })
        binding.header.containerNotification.setOnClickListener(View.OnClickListener { view: View -> onNotificationToggleClick(view) })
        binding.header.summary.setOnClickListener { view: View -> onInfoClick(view) }

        // Paints the header and toolbar with the default color. The cover listener in setData
        // calls applyPodcastColor again when it finishes.
        applyPodcastColor(headerColor)

        ScreenLogger.log("/PaginaPodcast", podcastActivityViewModel.podcast.podcastId.toString())
        // For id 42 the path is /PaginaPodcast/42/.
        val screenPath = String.format("/PaginaPodcast/%s/", podcastActivityViewModel.podcast.podcastId.toString())
        AnalyticsTracker.trackScreenView(this, screenPath)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.podcast, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    /**
     * Up navigation from an app-indexing entry opens MainActivity instead of going back. Every
     * item, handled or not, is reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (isOpenedFromAppIndexing()) {
                    startActivityFromAppIndexing(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
            R.id.menu_overflow -> PodcastMenuDialog(podcastActivityViewModel.podcast).show(this)
            R.id.menu_search -> startActivity(Intent(this, SearchActivity::class.java))
        }
        return true
    }

    /**
     * Removes every observer the activity added, including those registered in getSortInformation,
     * before the view model is released.
     */
    override fun onDestroy() {
        with(podcastActivityViewModel) {
            playlistController?.detach()

            favorite.removeObservers(this@PodcastActivity)
            notificationEnabled.removeObservers(this@PodcastActivity)
            loading.removeObservers(this@PodcastActivity)
            podcastState.removeObservers(this@PodcastActivity)
            episodesState?.removeObservers(this@PodcastActivity)

            release()
        }
        PodcastPager.release()
        AppEventBus.getInstance().unregister(this)
        AppEventBus.unbind(this)
        // Ends every coroutine in this scope, which also stops the collectLatest loop in
        // getSortInformation.
        job.cancel()

        super.onDestroy()
    }

    /**
     * Reads the stored sort choice for podcastId on IO. It then switches to the main thread,
     * pushes the choice to the sort controller and view model, registers the state observers again
     * and loads episodes in that order. Each call cancels the previous lookup, so only the newest
     * one collects pages. Example: if isSortAscending returns true, the order is PUBLISH_DATE_ASC
     * (oldest first).
     */
    fun getSortInformation(playlistApi: PlaylistApi, podcastId: Long, lifecycleOwner: LifecycleOwner) {
        sortJob?.cancel()
        sortJob = launch(Dispatchers.IO) {
            val isOldestFirst = playlistApi.isSortAscending(podcastId)
            val sortBy = if (isOldestFirst) {
                PodcastEpisodesSortEnum.PUBLISH_DATE_ASC
            } else {
                PodcastEpisodesSortEnum.PUBLISH_DATE_DESC
            }

            // LiveData observe must be called on the main thread, hence the switch back.
            withContext(Dispatchers.Main) {
                sortController?.setSortBy(sortBy)
                with(podcastActivityViewModel) {
                    updateSortBy(sortBy)
                    // Old observers are removed first, so repeated calls don't stack duplicate
                    // observers on the same LiveData.
                    podcastState.removeObservers(lifecycleOwner)
                    episodesState?.removeObservers(lifecycleOwner)
                    podcastState.observe(lifecycleOwner, Observer {
                        onPodcastState(it)
                    })
                    // The trailing lambda registers onSortState on episodesState and returns that
                    // observer, or null when episodesState is null.
                    loadEpisodes(this.podcast.podcastId, this@PodcastActivity::setData, sortBy) {
                        episodesState?.let { liveData ->
                            val observer = Observer<EpisodesLoadState> { onSortState(it) }
                            liveData.observe(lifecycleOwner, observer)
                            observer
                        }
                    }
                    // Suspends for as long as the flow emits. When a newer page set arrives,
                    // collectLatest drops the previous one. The collection stops when a newer
                    // lookup starts or when job is cancelled in onDestroy.
                    episodesFlow?.collectLatest {
                        episodesAdapter?.submitData(lifecycle, it)
                    }
                }
            }
        }
    }

    /**
     * Called once the download service is bound. It starts syncing the pager for this podcast,
     * attaches a playlist controller, and builds the paged adapter with a sort controller whose
     * tap opens the sort dialog.
     */
    fun initializeRecyclerView(playlistApi: PlaylistApi) {
        val podcastPager = PodcastPager.getInstance(playlistApi)

        // Runs in the pager's scope, not this activity's, so cancelling job doesn't end it.
        podcastPager.launch {
            withContext(Dispatchers.IO) {
                podcastPager.sync(podcastActivityViewModel.podcast.podcastId)
            }
        }

        val controller = PlaylistController(
                this,
                podcastPager,
                PlayableType.PODCAST)

        with(controller) {
            attach(this@PodcastActivity)
        }
        playlistController = controller

        val sorter = EpisodesSortController { showSortDialog(playlistApi) }
        sortController = sorter

        episodesAdapter = PodcastEpisodesAdapter(playableHandler, controller,
                this, sorter)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@PodcastActivity)
            setHasFixedSize(true)
            // The header and footer retry rows both refetch the podcast through the same path as
            // the offline banner.
            adapter = episodesAdapter?.withLoadStateHeaderAndFooter(
                    RetryLoadStateAdapter {
                        podcastActivityViewModel.fetchPodcast(podcastActivityViewModel.podcast.podcastId, this@PodcastActivity::setData)
                    },
                    RetryLoadStateAdapter {
                        podcastActivityViewModel.fetchPodcast(podcastActivityViewModel.podcast.podcastId, this@PodcastActivity::setData)
                    }
            )
            // With no item animator, paged updates redraw rows without change animations.
            itemAnimator = null
        }
    }

    /**
     * Does nothing while the view model has no sort value yet. When the user picks a choice, the
     * controller shows it and the choice goes to changeSort with this activity as owner.
     */
    fun showSortDialog(playlistApi: PlaylistApi) {
        podcastActivityViewModel.sortBy.value?.let { sort ->
            SortDialog(sort, podcastActivityViewModel.podcast.podcastId, playlistApi, this.coroutineContext) { sortBy ->
                sortController?.setSortBy(sortBy)
                with(podcastActivityViewModel) {
                    changeSort(sortBy, this@PodcastActivity)
                }
            }.show(this)
        }
    }

    /**
     * Ignores null podcasts and calls that arrive after the activity is destroyed. Title and
     * author are always replaced. Cover and summary change only when non-empty, so a partial
     * podcast keeps the earlier image and summary.
     */
    fun setData(podcast: Podcast?) {
        if (!ActivityUtils.isDestroyed(this) && podcast != null) {
            val imageLink = podcast.image
            if (!imageLink.isNullOrEmpty()) {
                ImageLoader.from(this)
                        .target(binding.header.cover)
                        .placeholder(R.drawable.placeholder_podcast)
                        .load(imageLink)
                        .fit()
                        .cornerRadius(resources.getDimensionPixelSize(R.dimen.podcast_header_cover_corner_radius))
                        .start(object : ImageLoader.Listener {
                            override fun onImageLoaded(bitmap: Bitmap?, source: ImageLoader.LoadedFrom) {
                                if (bitmap != null) {
                                    // Only the first extracted color is used. If extraction
                                    // returns null, the accent stays unchanged.
                                    val approximator = ColorApproximator.getColorApproximator()
                                    val colors = PaletteColors.extractColors(bitmap, approximator, ActivityUtils.getColor(this@PodcastActivity, R.color.red))
                                    if (colors != null) {
                                        val color = colors.first().toInt()
                                        applyPodcastColor(color)
                                    }
                                }
                            }

                            // A failed cover load falls back to red as the accent.
                            override fun onLoadFailed() {
                                applyPodcastColor(ActivityUtils.getColor(this@PodcastActivity, R.color.red))
                            }
                        })
            }
            binding.header.cover.contentDescription = podcast.title
            binding.header.title.text = podcast.title
            binding.header.author.text = podcast.author
            if (!podcast.summary.isNullOrEmpty()) {
                binding.header.summary.text = HtmlUtils.fromHtml(podcast.summary)
                updateSummaryLayout()
            }

            episodesAdapter?.setPodcast(podcast)
        }
    }

    /**
     * A favorited podcast uses the podcast accent, otherwise the neutral header text color. The
     * same string is passed as both label and description.
     */
    fun updateFavoriteState(isFavorite: Boolean) {
        if (isFavorite) {
            binding.header.containerFavorite.setPrimaryStateWithInformation(true, headerColor, getString(R.string.podcast_favorited), getString(R.string.podcast_favorited))
        } else {
            binding.header.containerFavorite.setPrimaryStateWithInformation(false, ActivityUtils.getColor(this, R.color.podcast_text_header), getString(R.string.podcast_favorite), getString(R.string.podcast_favorite))
        }
    }

    /**
     * Unlike the favorite toggle, only a content description is passed: the off string while
     * active and the on string while inactive.
     */
    fun updateNotificationState(isActivated: Boolean) {
        if (isActivated) {
            binding.header.containerNotification.setPrimaryStateWithInformation(true, headerColor, contentDescription = getString(R.string.podcast_notification_off))
        } else {
            binding.header.containerNotification.setPrimaryStateWithInformation(false, ActivityUtils.getColor(this, R.color.podcast_text_header), contentDescription = getString(R.string.podcast_notification_on))
        }
    }

    /**
     * Stores the color so later toggle updates reuse it. It then tints the overlay, header
     * background, toolbar, both toggles and the gradient.
     */
    fun applyPodcastColor(color: Int) {
        headerColor = color
        // backgroundTintList on a View needs API 21, so older devices hide the overlay instead of
        // tinting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.overlay.backgroundTintList = ColorStateList.valueOf(headerColor)
        } else {
            binding.overlay.visibility = View.GONE
        }

        binding.headerBackground.setBackgroundColor(headerColor)
        binding.appbar.setBackgroundColor(headerColor)
        binding.header.containerFavorite.setHeaderColor(color)
        binding.header.containerNotification.setHeaderColor(color)

        applyHeaderGradient(headerColor)
    }

    /**
     * The gradient runs left to right from fully transparent to opaque in the same RGB. For
     * example, 0xFF3366CC starts at 0x003366CC.
     */
    fun applyHeaderGradient(color: Int) {
        binding.header.titleBackground.setBackgroundColor(color)
        val startColor = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color))
        val bg = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, color))
        binding.header.gradient.background = bg
    }

    fun setProgressVisible(isVisible: Boolean) {
        binding.progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Hides the header only when the author or image is missing, so a podcast that is already
     * shown keeps it. It always shows the error view and clears the toolbar title.
     */
    fun showError(errorType: NetworkErrorView.CustomErrorType) {
        with(podcastActivityViewModel) {
            if (podcast.author.isBlank() || podcast.image.isNullOrBlank()) {
                binding.header.root.visibility = View.GONE
            }
            binding.offlineErrorView.showCustomError(errorType)
            supportActionBar?.setTitle("")
        }
    }

    /**
     * Reports !isFav, the state after the toggle. Analytics is skipped while the value is still
     * unknown, but the toggle runs in every case.
     */
    private fun onFavoriteToggleClick(view: View) {
        val isFav = podcastActivityViewModel.favorite.value
        if (isFav != null) {
            AnalyticsTracker.trackFavoriteToggle(this, AnalyticsTracker.Screen.PODCAST_PAGE, !isFav)
        }
        podcastActivityViewModel.toggleFavorite(this)
    }

    private fun onNotificationToggleClick(view: View) {
        // The notification analytics event is sent only while the podcast is favorited.
        // !isNotificationEnabled is the value after the toggle. toggleNotification runs in every case.
        val isFav = podcastActivityViewModel.favorite.value
        if (isFav != null && isFav) {
            val isNotificationEnabled = podcastActivityViewModel.notificationEnabled.value
            if (isNotificationEnabled != null) {
                AnalyticsTracker.trackNotificationToggle(this, !isNotificationEnabled)
            }
        }
        podcastActivityViewModel.toggleNotification(this)
    }

    private fun onInfoClick(view: View?) {
        AnalyticsTracker.trackInfoClick(this)
        PodcastInfoDialog(podcastActivityViewModel.podcast).show(this)
    }

    /**
     * Scroll tracking is started here and stopped in onStop, so it is active only while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        ContentScrollTracker.startTracking(binding.recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.untrack(binding.recyclerView)
        super.onStop()
    }

    override fun onPlayableSelected(playable: SortableItem) {
        playableHandler.handle(this, playable)
    }

    override fun onPlayClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {
        podcastActivityViewModel.playEpisodes(this, podcastEpisodes, index)
    }

    /**
     * Loads a playable for the episode first. The dialog opens only when the view model calls
     * back.
     */
    override fun onMenuClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {
        val e = podcastEpisodes[index]
        podcastActivityViewModel.loadPlayable(e) { playable: PodcastPlayable ->
            val episode = podcastEpisodes[index]
            val podcast = podcastActivityViewModel.podcast
            val service = AppEventBus.getDownloadService()
            // Download is offered only when the service is bound and this episode isn't already
            // downloaded.
            val canDownload = service != null && !service.isPlayableDownloaded(podcastEpisodes[index].episodeId.toLong(), PlayableType.PODCAST)
            val playlistType = podcastActivityViewModel.playlistOrigin
            EpisodeMenuDialog(episode, podcast, playable,
                    { podcastActivityViewModel.playEpisodes(this, podcastEpisodes, index) },
                    { onPlayableSelected(playable) },
                    canDownload, false, playlistType, EpisodeMenu.Source.PODCAST_PAGE).show(this)
        }
    }

    override fun onEpisodeClick(podcastEpisode: PodcastEpisode) {
        startActivity(createEpisodeIntent(podcastEpisode, podcastActivityViewModel.playlistOrigin))
    }

    /**
     * Carries the podcast fields under the same keys onCreate reads, plus the episode fields for
     * PodcastEpisodeActivity. The date is formatted with a numeric zone offset.
     */
    fun createEpisodeIntent(episode: PodcastEpisode, playlistType: PlaylistOrigin): Intent {
        return Intent(this, PodcastEpisodeActivity::class.java).apply {
            putExtra(EXTRA_PODCAST_ID, podcastActivityViewModel.podcast.podcastId)
            putExtra(EXTRA_PODCAST_IMAGE, podcastActivityViewModel.podcast.image)
            putExtra(EXTRA_PODCAST_TITLE, podcastActivityViewModel.podcast.title)
            putExtra(EXTRA_PODCAST_AUTHOR, podcastActivityViewModel.podcast.author)
            putExtra(EXTRA_PODCAST_EPISODE_ID, episode.episodeId.toLong())
            putExtra(EXTRA_PODCAST_EPISODE_DESCRIPTION, episode.content)
            putExtra(EXTRA_PODCAST_EPISODE_AUTHOR, episode.author)
            putExtra(EXTRA_PODCAST_EPISODE_IMAGE, episode.image)
            putExtra(EXTRA_PODCAST_EPISODE_TITLE, episode.title)
            putExtra(EXTRA_PODCAST_EPISODE_DURATION, episode.duration)
            putExtra(EXTRA_PODCAST_EPISODE_MEDIA_URL, episode.mediaUrl)
            putExtra(EXTRA_PODCAST_EPISODE_PUBLICATION_DATE,
                    DateFormatter.format(episode.publicationDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
            putExtra(EXTRA_PODCAST_EPISODE_LINK, episode.link)
            putExtra(EXTRA_PLAYLIST_ORIGIN, playlistType)
        }
    }

    /**
     * post runs the change on a later pass of the message loop, after the new text is set. It then
     * clamps the summary to two lines and shows it.
     */
    fun updateSummaryLayout() {
        binding.header.summary.post { binding.header.summary.maxLines = 2; binding.header.summary.visibility = View.VISIBLE }
    }

    /**
     * The checks run in order and the first match wins. A state that matches none changes nothing.
     * A completed state shows the header again, which showError may have hidden.
     */
    private fun onPodcastState(podcastState: EpisodesLoadState) {
        when {
            podcastState.isCompleted() -> {
                binding.header.root.visibility = View.VISIBLE
            }
            podcastState.isEmpty() -> showError(NetworkErrorView.CustomErrorType.PODCAST_EMPTY)
            podcastState.isNetworkError() -> showError(NetworkErrorView.CustomErrorType.PODCAST_NETWORK_ERROR)
            podcastState.isServerError() -> showError(NetworkErrorView.CustomErrorType.PODCAST_SERVER_ERROR)
        }
    }

    /**
     * Success reveals the list only while connected. A success while offline falls through to the
     * error checks and, if none match, leaves visibility unchanged. Each error state hides the
     * list before showing its error.
     */
    private fun onSortState(episodeSortState: EpisodesLoadState) {
        when {
            episodeSortState.isSuccess() && isConnected -> {
                binding.recyclerView.visibility = View.VISIBLE
            }
            episodeSortState.isEmpty() -> {
                binding.recyclerView.visibility = View.GONE
                showError(NetworkErrorView.CustomErrorType.PODCAST_EMPTY)
            }
            episodeSortState.isNetworkError() -> {
                binding.recyclerView.visibility = View.GONE
                showError(NetworkErrorView.CustomErrorType.PODCAST_NETWORK_ERROR)
            }
            episodeSortState.isServerError() -> {
                binding.recyclerView.visibility = View.GONE
                showError(NetworkErrorView.CustomErrorType.PODCAST_SERVER_ERROR)
            }
        }
    }

    /**
     * Intent keys that onCreate reads and createEpisodeIntent writes. DEFAULT_ID is the podcast id
     * used when the extras carry no id.
     */
    companion object {
        const val EXTRA_PODCAST_ID = "podcast_id"
        const val EXTRA_PODCAST_IMAGE = "podcast_image"
        const val EXTRA_PODCAST_TITLE = "podcast_title"
        const val EXTRA_PODCAST_AUTHOR = "podcast_author"
        const val EXTRA_PLAYLIST_ORIGIN = "playlist_origin"
        const val DEFAULT_ID = 0L

        const val EXTRA_PODCAST_EPISODE_ID = "podcast_episode_id"
        const val EXTRA_PODCAST_EPISODE_DESCRIPTION = "podcast_episode_description"
        const val EXTRA_PODCAST_EPISODE_AUTHOR = "podcast_episode_author"
        const val EXTRA_PODCAST_EPISODE_IMAGE = "podcast_episode_image"
        const val EXTRA_PODCAST_EPISODE_TITLE = "podcast_episode_title"
        const val EXTRA_PODCAST_EPISODE_DURATION = "podcast_episode_duration"
        const val EXTRA_PODCAST_EPISODE_MEDIA_URL = "podcast_episode_media_url"
        const val EXTRA_PODCAST_EPISODE_PUBLICATION_DATE = "episode_publication_date"
        const val EXTRA_PODCAST_EPISODE_LINK = "podcast_episode_link"
    }
}
