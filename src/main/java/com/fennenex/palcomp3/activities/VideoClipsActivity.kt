/*
 * Shows a list of video clips filtered by genre, with a genre filter strip as the list header and
 * an ad banner as its footer. The strip reports each choice through the listener methods, and each
 * of them calls loadClips, which clears the list and asks VideoClipsLoader for clips. The loader's
 * listener then hands the result to showClips or the failure to showError. A chosen filter becomes
 * a loader argument in one of three ways: the profile default for the for-you filter, null for
 * all, or a genre's dns string. The UserProfile.filters listener added in onCreate is removed in
 * onDestroy, where the banner and the loader are also released.
 */
package com.fennenex.palcomp3.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.palcomp3.customviews.GenreRecyclerView
import com.fennenex.palcomp3.frontend.StylesDialog
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import unnamed.AdTargeting
import com.fennenex.cifraclubads.core.banner.BannerSize
import unnamed.ClipsItemAnimator
import unnamed.UserProfile
import unnamed.ForYouFilter
import unnamed.GenreFilter
import unnamed.GenreFilterPopup
import unnamed.FiltersManagerProvider
import unnamed.genreItems
import unnamed.HeaderFooterRecyclerAdapter
import unnamed.NetworkErrorViewController
import unnamed.ToolbarElevation
import unnamed.VideoClipsAdapter
import unnamed.VideoClipsLoader
import unnamed.bindView

class VideoClipsActivity : Hilt_VideoClipsActivity(),
    GenreRecyclerView.OnFilterSelectedListener,
    GenreFilterPopup.Listener, DialogInterface.OnShowListener {

    companion object {}

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val errorView: NetworkErrorView by bindView(R.id.offline_error_view)
    private val progress: ButteryProgressBar by bindView(R.id.loading)

    /**
     * The activity gets this loader's results only through the listener set at the end of
     * onCreate.
     */
    private val clipsRepository = VideoClipsLoader()

    private lateinit var toolbar: Toolbar
    private var clipsAdapter: VideoClipsAdapter? = null
    private var connectivityHelper: NetworkErrorViewController? = null
    private var wrapperAdapter: HeaderFooterRecyclerAdapter? = null
    private var genreRecyclerView: GenreRecyclerView? = null
    private var bannerContainer: ViewGroup? = null
    private var bannerView: BannerView? = null
    /**
     * Filter key taken from the launching intent; it stays null when there are no extras or when
     * neither branch in onCreate applies.
     */
    private var selectedGenre: String? = null
    /**
     * Kept in a field so the same function instance can be passed to removeListener in onDestroy.
     * When the profile filters change, it adds the for-you chip and reloads with the default
     * filter.
     */
    private val forYouCallback: () -> Unit = {
        genreRecyclerView?.addForYouFilter()
        onForYouFilterSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videoclips)

        val bundle = intent.extras
        // An explicit selected_genre extra wins; otherwise for_you is chosen only if the profile
        // has for-you enabled.
        if (bundle != null) {
            if (bundle.containsKey("selected_genre")) {
                selectedGenre = bundle.getString("selected_genre")
            } else if (UserProfile.filters.isForYouEnabled()) {
                selectedGenre = "for_you"
            }
        }

        toolbar = findViewById(R.id.toolbar)

        val header = recyclerView
        ToolbarElevation.bindToScroll(header, toolbar)

        setSupportActionBar(toolbar)

        if (supportActionBar != null) run {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = getString(R.string.home_clips)
        }

        val imageLoader = Glide.with(this)
        val clipsAdapter = VideoClipsAdapter(
            imageLoader,
            this
        )
        this.clipsAdapter = clipsAdapter
        // The clips adapter is wrapped so the genre strip can sit above the clips as a header and
        // the banner below them as a footer.
        wrapperAdapter = HeaderFooterRecyclerAdapter(clipsAdapter)
        recyclerView.adapter = wrapperAdapter
        recyclerView.itemAnimator = ClipsItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        val view = layoutInflater.inflate(R.layout.genre_recycler_view, recyclerView, false)
        val genreRecyclerView = (view as GenreRecyclerView)
            .setOnFilterSelectedListener(this)

        val filtersManager = FiltersManagerProvider.get(this)
        if (filtersManager != null) {
            genreRecyclerView.setFiltersManager(filtersManager)
            genreRecyclerView.setGenreItems(filtersManager.genreItems)

            // With no favorite genres the strip starts on all, otherwise on for_you.
            val initialFilter = if (UserProfile.getFavoriteGenres().isEmpty()) {
                "all"
            } else {
                "for_you"
            }
            genreRecyclerView.setInitialFilter(initialFilter)
        }

        // This call runs after the favorites-based one, so the intent-derived selectedGenre is the
        // last initial filter applied, whether or not it is null.
        genreRecyclerView.setInitialFilter(selectedGenre)

        connectivityHelper = NetworkErrorViewController(genreRecyclerView.context, errorView)
            .also { it.setRetryListener(ForYouFilterListener(genreRecyclerView, this)) }

        wrapperAdapter?.setHeaderView(genreRecyclerView)

        // The first load uses the same mapping as ForYouFilterListener.onRetry. The for-you filter
        // maps to the profile default, any other filter passes its data as a String, and no active
        // filter gives null.
        if (genreRecyclerView.activeFilter is ForYouFilter) {
            loadClips(UserProfile.filters.getDefaultFilter())
        } else {
            loadClips(genreRecyclerView.activeFilter?.data as String?)
        }

        this.genreRecyclerView = genreRecyclerView

        bannerContainer = layoutInflater.inflate(
            R.layout.banner,
            recyclerView, false
        ) as ViewGroup
        val bannerFrame = bannerContainer?.findViewById<ViewGroup>(R.id.banner_frame)

        val backgroundColor = ContextCompat.getColor(
            this,
            R.color.ad_background
        )
        // monetizationConfigRepository resolves each ad unit from a pair of string resources, and
        // the three units are passed to BannerView together.
        val adUnit = monetizationConfigRepository.
        resolveString(this, R.string.p_a_maisint_mrec_bottom, R.string.p_a_maisint_mrec_bottom_stm)
        val adManagerUnit = monetizationConfigRepository.
        resolveString(this, R.string.p_a_maisint_mrec_bottom_ad_manager, R.string.p_a_maisint_mrec_bottom_stm_ad_manager)
        val amazonUnit = monetizationConfigRepository.
        resolveString(this, R.string.amazon_banner_list_footer_all_ordinary, R.string.amazon_banner_list_footer_all_streaming)

        val bannerView = BannerView(
            this,
            backgroundColor,
            BannerSize.BANNER_300_250,
            false,
            adUnit,
            adManagerUnit,
            amazonUnit
        )
        bannerFrame?.addView(bannerView)
        bannerView.loadAd(this, AdTargeting.params())
        this.bannerView = bannerView

        UserProfile.filters.addListener(forYouCallback)

        // On an error the banner footer is dropped before the error view appears. Loaded clips are
        // shown first, and only then is the banner attached under them.
        clipsRepository.setListener(object : VideoClipsLoader.Listener {
            override fun onError(error: NetworkError) {
                wrapperAdapter?.setFooterView(null)
                showError(error)
            }

            override fun onClipsLoaded(clips: List<Song>) {
                showClips(clips)
                wrapperAdapter?.setFooterView(bannerContainer)
            }
        })
    }

    /**
     * Teardown runs before super.onDestroy: the ad is destroyed, the profile listener is removed
     * so the finished activity gets no more callbacks, and the loader is released.
     */
    override fun onDestroy() {
        bannerView?.destroyAd()
        UserProfile.filters.removeListener(forYouCallback)
        clipsRepository.release()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.clips, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Scroll tracking is attached only while the activity is started, and is detached again in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    /**
     * Resets the screen before each request: the list is emptied through showClips, the banner
     * footer is removed and the progress bar is shown. showClips or showError hides the progress
     * bar again when the loader answers.
     */
    private fun loadClips(filter: String?) {
        showClips(emptyList())
        wrapperAdapter?.setFooterView(null)
        progress.visibility = View.VISIBLE
        clipsRepository.load(filter)
    }

    override fun onGenreFilterSelected(filtersManager: GenreFilter) {
        loadClips(filtersManager.dns)
    }

    /**
     * A null filter asks the loader for all clips.
     */
    override fun onAllFilterSelected() {
        loadClips(null)
    }

    override fun onForYouFilterSelected() {
        loadClips(UserProfile.filters.getDefaultFilter())
    }

    private fun showClips(clips: List<Song>?) {
        // A null list is treated as an empty server response.
        if (clips == null) {
            showError(NetworkError.EMPTY_RESPONSE)
        } else {
            errorView.visibility = View.GONE
            progress.visibility = View.GONE
            val filteredClips = ArrayList<Song>()

            for (clip in clips) {
                if (clip.youtubeId != null) {
                    filteredClips.add(clip)
                }
            }

            // The adapter is told about the size change. Going from 5 to 8 clips marks positions 0
            // to 4 as changed and inserts 3 at position 5. Going from 8 to 5 marks 0 to 4 as
            // changed and removes 3 starting at position 5.
            val oldSize = clipsAdapter?.currentClips()?.size ?: 0
            val sizeDiff = filteredClips.size - oldSize
            clipsAdapter?.let {
                it.updateClips(filteredClips)
                if (sizeDiff > 0) {
                    it.notifyItemRangeChanged(0, oldSize)
                    it.notifyItemRangeInserted(oldSize, sizeDiff)
                } else if (sizeDiff < 0) {
                    it.notifyItemRangeChanged(0, filteredClips.size)
                    it.notifyItemRangeRemoved(filteredClips.size, -sizeDiff)
                } else {
                    it.notifyItemRangeChanged(0, filteredClips.size)
                }
            }

            // This checks the list from before filtering, so the list becomes visible whenever the
            // loader returned any clip, even if none has a youtubeId. The empty list that
            // loadClips passes leaves visibility as it was.
            if (clips.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Swaps the list and progress bar for the error view. connectivityHelper fills in the error,
     * and its retry goes through ForYouFilterListener.
     */
    private fun showError(error: NetworkError) {
        errorView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        progress.visibility = View.GONE
        connectivityHelper?.showError(error)
    }

    override fun onPopupGenreClick(genre: Genre) {
        genreRecyclerView?.onPopupGenreClick(genre)
    }

    /**
     * viewPosition holds the x and y of the clicked control, which become the centre of the
     * dialog's reveal.
     */
    override fun onMoreFilterClicked(viewPosition: IntArray) {
        if (genreRecyclerView != null) {
            val dialog = StylesDialog.newInstance(GenreFilterPopup.callback(this))
            dialog.setOnShowListener(this)
            dialog.setOnDismissListener { onGenrePopupDismissed() }
            dialog.setRevealCenter(viewPosition[0].toFloat(), viewPosition[1].toFloat())
            dialog.show(supportFragmentManager, StylesDialog.TAG)
        }
    }

    /**
     * Closing the genre dialog reselects the strip's current genre.
     */
    override fun onGenrePopupDismissed() {
        genreRecyclerView?.setInitialFilter(genreRecyclerView?.currentGenreDNS)
    }

    override fun onShow(dialog: DialogInterface?) {

    }

    /**
     * Reloads with whichever filter is active at retry time. As a nested class it can call the
     * activity's private loadClips.
     */
    class ForYouFilterListener(
        private val view: GenreRecyclerView,
        private val activity: VideoClipsActivity
    ) : NetworkErrorViewController.RetryListener {
        override fun onRetry() {
            if (view.activeFilter is ForYouFilter) {
                activity.loadClips(UserProfile.filters.getDefaultFilter())
            } else {
                activity.loadClips(view.activeFilter?.data as String?)
            }
        }
    }
}
