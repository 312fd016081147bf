/*
 * Shows the user's favorite podcasts and favorite episodes as two tabs over a ViewPager, each tab
 * a RecyclerView fed by a paging adapter with a retry footer. onCreate builds the pager and tabs,
 * sets up both lists, gets the view model, and then starts collecting its paging flows into the
 * adapters. It also observes the load-state LiveData once the view model reports it ready. One
 * shared "no favorites" view is shown or hidden from the current page index and the list's load
 * state. The download service arrives through the event bus in onResume, and the coroutine job is
 * cancelled in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.filter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.DownloadService
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.DateFormatter
import unnamed.EpisodeMenuDialog
import unnamed.PodcastPager
import unnamed.FavoriteEpisodesAdapter
import unnamed.FavoritePodcastsAdapter
import unnamed.FavoritePodcastsViewModel
import unnamed.FavoritesManager
import unnamed.EpisodeMenu
import unnamed.PodcastPlayable
import unnamed.PlayableHandler
import unnamed.PlaylistController
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PodcastOptionsDialog
import unnamed.RetryLoadStateAdapter
import unnamed.SortableItem
import unnamed.ViewsPagerAdapter
import com.bumptech.glide.Glide
import unnamed.AppEventBus
import kotlin.coroutines.CoroutineContext

/**
 * Acts as listener for both adapters and as its own CoroutineScope, so every launch here runs on
 * the main dispatcher under one job that onDestroy cancels.
 */
class ProfileFavoritePodcastsActivity : PalcoBaseActivity(), FavoritePodcastsAdapter.Listener,
    FavoriteEpisodesAdapter.Listener, CoroutineScope {

    /**
     * Each getter calls findViewById on every access rather than caching, so these are only usable
     * after setContentView in onCreate.
     */
    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)
    private val viewPager: ViewPager
        get() = findViewById(R.id.view_pager)
    private val episodesRecyclerView: RecyclerView
        get() = findViewById(R.id.favorite_episodes)
    private val podcastsRecyclerView: RecyclerView
        get() = findViewById(R.id.favorite_podcasts)
    private val noFavoritesMessage: View
        get() = findViewById(R.id.no_favorites_message)
    private val noFavoritesText: TextView
        get() = findViewById(R.id.no_favorites_message_text)
    private val tabs: TabLayout
        get() = findViewById(R.id.tabs)

    /**
     * Assigned in the setup functions; the load-state footers are also read by the tab listener to
     * decide whether the empty message applies.
     */
    private var podcastsAdapter: FavoritePodcastsAdapter? = null
    private var episodesAdapter: FavoriteEpisodesAdapter? = null
    private var podcastsLoadState: RetryLoadStateAdapter? = null
    private var episodesLoadState: RetryLoadStateAdapter? = null

    /**
     * Both are created in setupEpisodesList; hitsSession is shared with the episodes adapter and
     * used again by onPlayableSelected.
     */
    private var playlistPlayer: PlaylistController? = null
    private var hitsSession: PlayableHandler? = null

    /**
     * Stays null until the event bus bind callback in onResume runs; showEpisodeMenu treats null
     * as "already downloaded".
     */
    private var downloadService: DownloadService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_favorite_podcasts)

        val playlistApi = PlaylistApi(this)

        // Page order matters: index 0 is podcasts and index 1 is episodes, and the tab listener
        // and both update functions hard-code these indexes.
        viewPager.adapter = ViewsPagerAdapter(
                arrayOf(podcastsRecyclerView, episodesRecyclerView),
                arrayOf(getString(R.string.podcast), getString(R.string.podcast_episodes))
        )

        tabs.setupWithViewPager(viewPager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {  }

            override fun onTabUnselected(tab: TabLayout.Tab?) {  }

            // The message is only re-evaluated when that list's footer is NotLoading; while
            // loading or after an error, the current visibility is left as it was. Example:
            // switching to episodes with 3 loaded items hides it, while 0 items shows the episodes
            // text.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewPager.currentItem = tab.position
                    when(tab.position) {
                        0 -> {
                            podcastsAdapter?.let {
                                val loadState = podcastsLoadState?.loadState
                                if (loadState is LoadState.NotLoading) {
                                    val message: String = getString(R.string.you_have_no_favorite_podcasts)
                                    showEmptyMessage(message, it.itemCount)
                                }
                            }
                        }
                        1 -> {
                            episodesAdapter?.let {
                                val loadState = episodesLoadState?.loadState
                                if (loadState is LoadState.NotLoading) {
                                    val message: String = getString(R.string.you_have_no_favorite_podcast_episodes)
                                    showEmptyMessage(message, it.itemCount)
                                }
                            }
                        }
                    }
                }
            }
        })

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.profile_favorite_podcasts_title))

        // The lists are built before the view model is fetched, so the adapters and footers
        // already exist when observers and collectors push data into them.
        setupPodcastsList()
        setupEpisodesList(playlistApi)

        // Uses the activity's own store, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory
        ).get(FavoritePodcastsViewModel::class.java)

        // podcastsState is only observed after the ready callback, since it is nullable until
        // then; the observer is bound to this activity's lifecycle.
        viewModel.setOnPodcastsReady {
            viewModel.podcastsState?.observe(this@ProfileFavoritePodcastsActivity, Observer {
                updateFavoritePodcasts(it)
            })
        }

        viewModel.setOnEpisodesReady {
            viewModel.episodesState?.observe(this@ProfileFavoritePodcastsActivity, Observer {
                updateFavoriteEpisodes(it)
            })
        }

        // The flow is read once when the coroutine starts; if it is still null then, this list
        // gets no paging data from this coroutine.
        launch {

            val podcasts = viewModel.podcastsFlow

            if (podcasts != null) {
                // collectLatest drops work on an older PagingData when a newer one arrives; the
                // lifecycle overload of submitData does not suspend.
                podcasts.collectLatest {
                    podcastsAdapter?.submitData(
                        lifecycle,
                        it
                    )
                }
            }
        }

        launch {

            val episodes = viewModel.episodesFlow

            if (episodes != null) {
                episodes.collectLatest { pagedData ->
                    // The predicate runs as the pages are read, after submitData returns, so each
                    // paged episode's id goes from there to the shared repository instance, the
                    // same one the status tracker in setupEpisodesList reads from. It keeps every
                    // item.
                    val playlistItems = PodcastPager.getInstance(playlistApi)
                    val filteredData = pagedData.filter {
                        playlistItems.updateEpisodeIds(listOf(it.episodeId.toLong()))
                        true
                    }

                    // The filtered stream holds the same items as pagedData, so the adapter shows
                    // every favorite episode.
                    episodesAdapter?.submitData(lifecycle, filteredData)
                }
            }

        }
    }

    /**
     * Set in onCreate before any adapter or dialog callback can fire; those callbacks all go
     * through it.
     */
    private lateinit var viewModel: FavoritePodcastsViewModel

    /**
     * The load state is always forwarded to the footer, but the message is only touched while the
     * podcasts page is current. EMPTY shows it with count 0; any other status hides it.
     */
    private fun updateFavoritePodcasts(it: EpisodesLoadState) {
        podcastsLoadState?.updateState(it)

        if (it.status === EpisodesLoadState.Status.EMPTY && viewPager.currentItem == 0) {
            val message = getString(R.string.you_have_no_favorite_podcasts)
            showEmptyMessage(message, 0)
            return
        }

        if (viewPager.currentItem == 0) {
            noFavoritesMessage.visibility = View.GONE
        }
    }

    /**
     * Same rules as for podcasts, applied to page 1 and the episode message.
     */
    private fun updateFavoriteEpisodes(it: EpisodesLoadState) {
        episodesLoadState?.updateState(it)

        if (it.status === EpisodesLoadState.Status.EMPTY && viewPager.currentItem == 1) {
            val message = getString(R.string.you_have_no_favorite_podcast_episodes)
            showEmptyMessage(message, 0)
            return
        }

        if (viewPager.currentItem == 1) {
            noFavoritesMessage.visibility = View.GONE
        }
    }

    /**
     * The Glide request manager is tied to this activity. The local val shadows the property, so
     * the retry lambda captures a non-null adapter.
     */
    private fun setupPodcastsList() {
        val imageLoader = Glide.with(this)
        podcastsAdapter = FavoritePodcastsAdapter(this, imageLoader, this)
        val podcastsAdapter = podcastsAdapter ?: return

        podcastsLoadState = RetryLoadStateAdapter {
            podcastsAdapter.retry()
        }
        val podcastsLoadState = podcastsLoadState ?: return
        val layoutManager = LinearLayoutManager(this)
        podcastsRecyclerView.layoutManager = layoutManager
        // Fixed size and no item animator keep paging updates from animating or re-measuring the
        // list.
        podcastsRecyclerView.setHasFixedSize(true)
        podcastsRecyclerView.adapter = podcastsAdapter.withLoadStateFooter(podcastsLoadState)
        podcastsRecyclerView.itemAnimator = null
    }

    /**
     * PodcastActivity is started with the podcast's fields as string-keyed extras, and the origin
     * is always UserFavorite.
     */
    override fun onPodcastClick(podcast: Podcast) {
        val podcastIntent = Intent(this, PodcastActivity::class.java)
        podcastIntent.putExtra("podcast_id", podcast.podcastId)
        podcastIntent.putExtra("podcast_title", podcast.title)
        podcastIntent.putExtra("podcast_author", podcast.author)
        podcastIntent.putExtra("podcast_image", podcast.image)
        podcastIntent.putExtra("playlist_origin", PlaylistOrigin.UserFavorite())
        startActivity(podcastIntent)
    }

    /**
     * The dialog callback records the unfavorite in analytics first, then clears the favorite flag
     * through FavoritesManager.
     */
    override fun onPodcastOptionsClick(podcast: Podcast) {
        PodcastOptionsDialog(podcast) {
            AnalyticsTracker.trackPodcastFavorite(this@ProfileFavoritePodcastsActivity, AnalyticsTracker.Screen.PROFILE, false)
            FavoritesManager.setPodcastFavorite(this@ProfileFavoritePodcastsActivity, podcast, false)
        }.show(this)
    }

    /**
     * The podcast extras are only added when the episode has a podcast. The publication date is
     * formatted as a string with a zone offset, and the origin is passed through unchanged.
     */
    private fun buildEpisodeIntent(episode: PodcastEpisode, origin: PlaylistOrigin): Intent {
        val intent = Intent(this, PodcastEpisodeActivity::class.java)

        episode.podcast?.let { podcast ->
            intent.putExtra("podcast_id", podcast.podcastId)
            intent.putExtra("podcast_image", podcast.image)
            intent.putExtra("podcast_title", podcast.title)
            intent.putExtra("podcast_author", podcast.author)
        }

        // Converted with toLong, so the extra is stored and must be read back as a Long.
        intent.putExtra("podcast_episode_id", episode.episodeId.toLong())
        intent.putExtra("podcast_episode_description", episode.content)
        intent.putExtra("podcast_episode_author", episode.author)
        intent.putExtra("podcast_episode_image", episode.image)
        intent.putExtra("podcast_episode_title", episode.title)
        intent.putExtra("podcast_episode_duration", episode.duration)
        intent.putExtra("podcast_episode_media_url", episode.mediaUrl)
        intent.putExtra("episode_publication_date",
                DateFormatter.format(episode.publicationDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
        intent.putExtra("podcast_episode_link", episode.link)
        intent.putExtra("playlist_origin", origin)

        return intent
    }

    /**
     * Removal needs the whole list plus the index, because the view model is handed both rather
     * than the episode alone.
     */
    override fun onEpisodeFavoriteClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {
        viewModel.removeFavoriteEpisode(this, podcastEpisodes, index)
    }

    /**
     * The index must be valid for the list. The menu only appears after the view model has
     * produced a playable for the episode.
     */
    override fun onEpisodeOptionsClick(podcastEpisodes: List<PodcastEpisode>, index: Int) {
        val episode = podcastEpisodes[index]

        viewModel.loadPlayable(episode) { playable ->
            showEpisodeMenu(podcastEpisodes, index, episode, playable)
        }
    }

    private fun showEpisodeMenu(
        podcastEpisodes: List<PodcastEpisode>,
        index: Int,
        episode: PodcastEpisode,
        playable: PodcastPlayable,
    ) {

        val podcast = episode.podcast

        // Without a bound download service the episode is treated as already downloaded
        val itemDownloaded: Boolean =
            downloadService?.isPlayableDownloaded(episode.episodeId.toLong(), PlayableType.PODCAST) ?: true

        val origin = PlaylistOrigin.UserFavorite()

        val menuOrigin = EpisodeMenu.Source.FAVORITES_PAGE

        // Positional arguments in order: the episode, its podcast, the playable, a remove callback
        // reusing the view model, a play callback routed through onPlayableSelected, the inverted
        // downloaded flag, a constant false, the origin and the menu source.
        EpisodeMenuDialog(
                episode,
                podcast,
                playable,
                { viewModel.removeFavoriteEpisode(this, podcastEpisodes, index) },
                { onPlayableSelected(playable) },
                !itemDownloaded,
                false,
                origin,
                menuOrigin)
                .show(this)
    }

    /**
     * Combines the activity job with Dispatchers.Main, so coroutines update views directly and all
     * stop together.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherContext

    /**
     * One job per activity instance; once cancelled in onDestroy, this scope cannot launch again.
     */
    private var job: CompletableJob = Job()
    private val dispatcherContext = job + Dispatchers.Main

    /**
     * PodcastPager.getInstance returns the same repository the episodes collector feeds ids into.
     * The controller gets that repository and is attached to this activity before the adapter
     * receives it.
     */
    private fun setupEpisodesList(playlistApi: PlaylistApi) {
        hitsSession = PlayableHandler(HitsPage.FAVORITES_PAGE)
        val type = PlayableType.PODCAST
        val playlistItems = PodcastPager.getInstance(playlistApi)
        playlistPlayer = PlaylistController(this, playlistItems, type)

        val playlistPlayer = playlistPlayer ?: return
        playlistPlayer.attach(this)

        episodesAdapter = FavoriteEpisodesAdapter(this, this, hitsSession, playlistPlayer)
        val episodesAdapter = episodesAdapter ?: return
        episodesLoadState = RetryLoadStateAdapter {
            episodesAdapter.retry()
        }

        val episodesLoadState = episodesLoadState ?: return

        val layoutManager = LinearLayoutManager(this)
        episodesRecyclerView.layoutManager = layoutManager
        episodesRecyclerView.setHasFixedSize(true)
        episodesRecyclerView.adapter = episodesAdapter.withLoadStateFooter(episodesLoadState)
        episodesRecyclerView.itemAnimator = null
    }

    override fun onEpisodeClick(podcastEpisode: PodcastEpisode) {
        val episodeIntent = buildEpisodeIntent(podcastEpisode, PlaylistOrigin.UserFavorite())
        startActivity(episodeIntent)
    }

    /**
     * Does nothing if hitsSession was never created.
     */
    override fun onPlayableSelected(itemToAdd: SortableItem) {
        hitsSession?.handle(this, itemToAdd)
    }

    /**
     * A count of 0 or below shows the view with the given text, and any positive count hides it.
     * For example, showEmptyMessage(text, 0) makes it visible, while count 2 makes it gone.
     */
    private fun showEmptyMessage(s: String, count: Int) {

        if (count <= 0) {
            noFavoritesMessage.visibility = View.VISIBLE
            noFavoritesText.text = s
        } else {
            noFavoritesMessage.visibility = View.GONE
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favorite_profile, menu)
        // The menu is inflated before delegating, so the superclass can still add its own items.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unbinds and unregisters from the event bus, then cancels the job, which stops both paging
     * collectors before the activity is torn down.
     */
    override fun onDestroy() {
        AppEventBus.unbind(this)
        AppEventBus.getInstance().unregister(this)
        job.cancel()
        super.onDestroy()
    }

    /**
     * Returns true for every item, including unhandled ids, so no item falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
            }
        }
        return true
    }

    /**
     * Binds on each resume, and the callback stores the service the bus currently holds.
     */
    override fun onResume() {
        super.onResume()

        AppEventBus.bind(this) {
            downloadService = AppEventBus.downloadService
        }

    }

    /**
     * Attach in onStart pairs with detach in onStop, so the tracker only sees the lists while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        ContentScrollTracker.attach(episodesRecyclerView)
        ContentScrollTracker.attach(podcastsRecyclerView)
    }

    override fun onStop() {
        super.onStop()
        ContentScrollTracker.detach(episodesRecyclerView)
        ContentScrollTracker.detach(podcastsRecyclerView)
    }

}
