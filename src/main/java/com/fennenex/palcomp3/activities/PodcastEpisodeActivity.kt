/*
 * Renders one podcast episode screen. The view model is filled from the launching intent's extras
 * and holds all state. The activity observes its LiveData streams to fill the toolbar, episode
 * card, HTML description and image, and to switch between loading, content and error views. Play,
 * download, favorite and retry actions go back to the view model. LiveData observers are added in
 * onCreate, event bus registration happens in onResume, and onDestroy tears both down. The
 * favorite state may arrive before the options menu exists, so both the observer and
 * onCreateOptionsMenu update the icon.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.customviews.PodcastEpisodeCard
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.models.playable.PlayableType

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.CollectionUtils
import androidx.core.content.ContextCompat
import unnamed.DownloadController
import unnamed.PodcastPager
import unnamed.DownloadStatus
import unnamed.DownloadTracking
import unnamed.EpisodesLoader
import unnamed.HtmlUtils
import unnamed.ImageLoader
import com.bumptech.glide.request.target.DrawableImageViewTarget
import unnamed.NetworkErrorViewController
import com.fennenex.cifraclubads.core.util.NetworkUtils
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PodcastEpisodeViewModel
import unnamed.ScreenLogger
import unnamed.StateMapper
import unnamed.bindView
import unnamed.AppEventBus

class PodcastEpisodeActivity : PalcoBaseActivity() {

    /**
     * Assigned in onCreate before any observer, menu callback or click handler can read it.
     */
    private lateinit var podcastEpisodeViewModel: PodcastEpisodeViewModel

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val networkErrorView: NetworkErrorView by bindView(R.id.offline_error_view)
    private val loading: ButteryProgressBar by bindView(R.id.loading)
    private val podcastEpisodeView: PodcastEpisodeCard by bindView(R.id.podcast_episode_view)
    private val episodeImage: ImageView by bindView(R.id.episode_image)
    private val episodeDescription: TextView by bindView(R.id.episode_description)
    private val episodeContainer: LinearLayout by bindView(R.id.episode_container)
    private val scrollview: ScrollView by bindView(R.id.scrollview)

    private var networkErrorHandler: NetworkErrorViewController? = null

    /**
     * Stays null until onCreateOptionsMenu finds the favorite item. Until then updateFavoriteIcon
     * changes nothing.
     */
    private var favoriteMenuItem: MenuItem? = null

    /**
     * Replaced on every episode emission. The previous controller is unregistered first in
     * showEpisode, and the last one in onDestroy.
     */
    private var playableDownloader: DownloadController? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_podcasts_episode)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Dark status bar icons need API 23 (M), so only there the bar is white with the light
        // flag. Older versions keep the default light icons on a black bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white_0xFF)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        }

        // Taken from the activity's own ViewModelStore, so the same instance and its state survive
        // configuration changes.
        podcastEpisodeViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(PodcastEpisodeViewModel::class.java)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        networkErrorHandler = NetworkErrorViewController(this, networkErrorView).apply {
            // The error view's retry button asks the view model to load again.
            setOnRetryListener {
                podcastEpisodeViewModel.retry()
            }
        }

        // Must run before state.podcast is read just below and before podcastId is used for screen
        // logging.
        podcastEpisodeViewModel.handleExtras(intent?.extras)
        // The episode list is loaded only when the extras produced a podcast. The loaded items
        // reach the view model through setEpisodes.
        podcastEpisodeViewModel.state.podcast?.let { podcast ->
            EpisodesLoader().load(podcast, StateMapper.map(podcastEpisodeViewModel.state)) {
                podcastEpisodeViewModel.setEpisodes(it.toList())
            }
        }

        AnalyticsTracker.register(podcastEpisodeViewModel)

        // Each observer renders one stream. LiveData redelivers the latest value whenever the
        // activity becomes active again.
        podcastEpisodeViewModel.podcastLiveData.observe(this, { showPodcast(it) })
        podcastEpisodeViewModel.episodeLiveData.observe(this, { showEpisode(it) })
        podcastEpisodeViewModel.favoriteLiveData.observe(this, { updateFavoriteIcon(it) })
        podcastEpisodeViewModel.loadingLiveData.observe(this, { showLoading(it) })
        podcastEpisodeViewModel.loadStateLiveData.observe(this, { onPodcastStateChanged(it) })

        ContentScrollTracker.attach(scrollview)

        // A null podcast makes the id text "null". A podcastId of 42 gives the funnel
        // "/PaginaEpisodioPodcast/42/".
        ScreenLogger.logScreen("/PaginaEpisodioPodcast", podcastEpisodeViewModel.state.podcast?.podcastId.toString())
        val funnelName = String.format(
            "/PaginaEpisodioPodcast/%s/",
            podcastEpisodeViewModel.state.podcast?.podcastId.toString()
        )
        AnalyticsTracker.trackScreen(this, funnelName)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.podcast_internal, menu)
        // Attaches the Cast route button to its menu item.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)

        // Kept so later favorite changes can update the icon; a state that arrived before the menu
        // existed is applied here.
        menu.findItem(R.id.favorite)?.let {
            favoriteMenuItem = it
            tintMenuItem(it, true, R.color.black_01)
            podcastEpisodeViewModel.favoriteLiveData.value?.let { favorite -> updateFavoriteIcon(favorite) }
        }
        menu.findItem(R.id.menu_overflow)?.let {
            tintMenuItem(it, true, R.color.black_01)
        }
        menu.findItem(R.id.back_button)?.let {
            tintMenuItem(it, true, R.color.black_01)
        }
        return true
    }

    override fun onDestroy() {
        // Teardown happens before super.onDestroy so the views and view model are still reachable.
        AnalyticsTracker.unregister(podcastEpisodeViewModel)

        podcastEpisodeViewModel.podcastLiveData.removeObservers(this)
        podcastEpisodeViewModel.episodeLiveData.removeObservers(this)
        podcastEpisodeViewModel.favoriteLiveData.removeObservers(this)
        podcastEpisodeViewModel.episodesLiveData.removeObservers(this)
        podcastEpisodeViewModel.loadingLiveData.removeObservers(this)
        podcastEpisodeViewModel.loadStateLiveData.removeObservers(this)
        // Detaches the tracker from the card's download button. It is null if showEpisode never
        // ran.
        podcastEpisodeViewModel.downloadTracking?.detach(podcastEpisodeView.getDownloadButton())
        playableDownloader?.unregister()

        AppEventBus.getInstance().unregister(this)
        AppEventBus.unregister(this)
        ContentScrollTracker.detach(scrollview)
        // Runs after the download controller that used PodcastPager.getInstance has been
        // unregistered.
        PodcastPager.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When the screen was opened from app indexing there is no back stack, so an
                // explicit parent is started instead. For example, a podcastId of 0L or an
                // episodeId of 0 leads to MainActivity, while podcastId 42 with a real episode
                // opens PodcastActivity with "podcast_id" = 42.
                if (isOpenedFromAppIndexing()) {
                    // Without a known podcast and episode there is no podcast page to go up to
                    val intent = when {
                        podcastEpisodeViewModel.state.podcast == null
                            || podcastEpisodeViewModel.state.podcast?.podcastId == 0L
                            || podcastEpisodeViewModel.state.episodeId == 0 -> {
                            Intent(this, MainActivity::class.java)
                        }
                        else -> {
                            Intent(this, PodcastActivity::class.java).apply {
                                putExtra("podcast_id", podcastEpisodeViewModel.state.podcast?.podcastId)
                            }
                        }
                    }
                    startActivityFromAppIndexing(intent)
                    finish()
                } else {
                    // A normal launch makes the up arrow behave like back.
                    super.onBackPressed()
                }
            }

            R.id.menu_overflow -> {
                // The second argument is true when offline. The callback toggles favorite, but
                // only once a favorite value is known.
                podcastEpisodeViewModel.showOptions(this, !NetworkUtils.isNetworkAvailable(this)) {
                    podcastEpisodeViewModel.favoriteLiveData.value?.let { favorite ->
                        podcastEpisodeViewModel.setFavorite(this, !favorite)
                    }
                }
            }

            R.id.favorite -> {
                // Does nothing while favoriteLiveData has no value yet.
                podcastEpisodeViewModel.favoriteLiveData.value?.let { favorite ->
                    podcastEpisodeViewModel.setFavorite(this, !favorite)
                }
            }
        }

        // Every item, including unmatched ids, is reported as consumed.
        return true
    }

    public override fun onResume() {
        super.onResume()
        registerListeners()
    }

    private fun registerListeners() {
        // Registration repeats on every resume, while unregistering only happens in onDestroy.
        AppEventBus.getInstance().register(this)
        AppEventBus.register(this)
    }

    /**
     * The cases are checked in this order. A state that matches none of them leaves the views
     * unchanged. Success only reveals the card, because the loading bar is driven by its own
     * stream.
     */
    private fun onPodcastStateChanged(state: EpisodesLoadState) {
        if (state.isSuccess()) {
            podcastEpisodeView.visibility = View.VISIBLE
        } else if (state.isEmpty()) {
            showNetworkError(NetworkErrorView.CustomErrorType.PODCAST_EMPTY)
        } else if (state.isNetworkError()) {
            showNetworkError(NetworkErrorView.CustomErrorType.PODCAST_NETWORK_ERROR)
        } else if (state.isServerError()) {
            showNetworkError(NetworkErrorView.CustomErrorType.PODCAST_SERVER_ERROR)
        }
    }

    /**
     * Icon, accessibility title and tint switch together: red when favorited, black_01 otherwise.
     */
    private fun updateFavoriteIcon(episodeIsFavorited: Boolean) {
        when {
            episodeIsFavorited -> {
                favoriteMenuItem?.let {
                    it.icon = ContextCompat.getDrawable(this, R.drawable.icon_favoritar_on)
                    it.title = getString(R.string.remove_from_favorites)
                    tintMenuItem(it, true, R.color.red)
                }
            }
            else -> {
                favoriteMenuItem?.let {
                    it.icon = ContextCompat.getDrawable(this, R.drawable.icon_favoritar_off)
                    it.title = getString(R.string.add_to_favorites)
                    tintMenuItem(it, true, R.color.black_01)
                }
            }
        }
    }

    /**
     * Clears the toolbar title and hides all episode content, so the error view is the only thing
     * left visible.
     */
    private fun showNetworkError(errorType: NetworkErrorView.CustomErrorType) {
        supportActionBar?.title = ""
        episodeContainer.visibility = View.GONE
        podcastEpisodeView.visibility = View.GONE
        networkErrorView.showCustomError(errorType)
    }

    private fun showLoading(isLoading: Boolean) {
        // The progress bar and the episode container are always shown exclusively of each other.
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        episodeContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    private fun showPodcast(podcast: Podcast) {
        supportActionBar?.apply {
            // Falls back to the author when the title is null or empty. A title of "" with author
            // "A" shows "A".
            title = when {
                !podcast.title.isNullOrEmpty() -> podcast.title
                else -> podcast.author
            }
        }
        // The episode card's thumbnail is the podcast image, not the episode image.
        podcastEpisodeView.setEpisodeThumbnail(podcast.image)
    }

    private fun showEpisode(podcastEpisode: PodcastEpisode) {
        with(podcastEpisodeView) {
            setTitle(podcastEpisode.title)
            setSubtitle(
                getPodcastLabel(
                    date = podcastEpisode.publicationDate,
                    duration = podcastEpisode.duration
                )
            )
            // The tracker is created only once the event bus session is ready. It is stored on the
            // view model so onDestroy can detach it from the button.
            AppEventBus.runWhenReady(context) {
                podcastEpisodeViewModel.downloadTracking =
                    DownloadTracking(HitsPage.EPISODE_PAGE, AppEventBus.getSession()).apply {
                        attach(getDownloadButton(), DownloadStatus.forEpisode(podcastEpisode), true)
                    }
            }
            setOnPlayClick {
                podcastEpisodeViewModel.play(
                    podcastEpisodeViewModel.state,
                    !NetworkUtils.isNetworkAvailable(this@PodcastEpisodeActivity),
                    this@PodcastEpisodeActivity
                )
            }
            setOnDownloadClick {
                podcastEpisodeViewModel.download(podcastEpisodeViewModel.state, this@PodcastEpisodeActivity)
            }
        }

        val content = podcastEpisode.content
        // HTML content is rendered as a spannable. LinkMovementMethod makes its links clickable.
        if (!content.isNullOrEmpty()) {
            episodeDescription.visibility = View.VISIBLE
            val spanned = HtmlUtils.format(content, this@PodcastEpisodeActivity)
            episodeDescription.movementMethod = LinkMovementMethod.getInstance()
            episodeDescription.setText(spanned, TextView.BufferType.SPANNABLE)
        } else {
            episodeDescription.visibility = View.GONE
        }

        val imageUrl = podcastEpisode.getEpisodeImageUrl(false)

        // No URL hides the image. When offline, no load is attempted and the view keeps its
        // current state. A failed load hides the view.
        if (imageUrl.isNullOrEmpty()) {
            episodeImage.visibility = View.GONE
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            ImageLoader.with(this)
                .load(imageUrl)
                .prepare()
                .into(object : DrawableImageViewTarget(episodeImage) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        episodeImage.visibility = View.GONE
                    }
                })
        }

        // Showing an episode always ends the loading state, whatever the load-state stream
        // reported.
        showLoading(false)

        // The old controller is unregistered before the new one binds the same card, so at most
        // one stays registered.
        playableDownloader?.unregister()
        playableDownloader = DownloadController(
            viewController = this@PodcastEpisodeActivity,
            cookiesController = PodcastPager.getInstance(PlaylistApi(this)),
            playableType = PlayableType.PODCAST
        ).also {
            it.register(this)
            it.bind(podcastEpisodeView, podcastEpisode.episodeId)
        }
    }

    /**
     * mutate() gives this item its own drawable state, so the color filter does not tint other
     * users of the same drawable. SRC_ATOP recolors only the icon's opaque pixels.
     */
    private fun tintMenuItem(item: MenuItem, show: Boolean, colorId: Int) {
        item.isVisible = show
        val icon = item.icon
        icon.mutate()
        icon.setColorFilter(ContextCompat.getColor(this, colorId), PorterDuff.Mode.SRC_ATOP)
    }

    companion object
}
