/*
 * Shows a paged grid of favorite podcasts and switches between the grid, a progress bar and an
 * error view based on view-model state. onCreate gets the view model, listens for connectivity and
 * error-view retries, sets up the toolbar, then builds the adapter with a retry footer and a
 * wrapping flexbox layout before collecting paging data. Load states go through handleState.
 * Retries from the footer, the error view and regained connectivity all call the grid adapter's
 * retry. A job-backed main-thread scope runs the paging collection and is cancelled in onDestroy
 * along with the listener removal.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.services.ConnectionMonitor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.FavoritePodcastsActivityViewModel
import unnamed.NetworkErrorViewController
import unnamed.PodcastGridAdapter
import unnamed.PodcastListItem
import unnamed.RetryLoadStateAdapter
import unnamed.ViewModelRegistry
import unnamed.bindView
import unnamed.dpToPx
import unnamed.linkAppBar
import unnamed.setUpAppBar

/**
 * Acts as a CoroutineScope by handing out its own scope's context, so coroutines launched here are
 * tied to job.
 */
class FavoritePodcastsActivity :
    PalcoBaseActivity(),
    ConnectionMonitor.Listener,
    CoroutineScope {

    companion object {
        /**
         * Each state goes to the retry footer first. The first matching case then wins, in the
         * order success, empty, network error, server error. A state matching none leaves the list
         * and error view as they were.
         */
        private fun handleState(activity: FavoritePodcastsActivity, loadState: EpisodesLoadState) {
            activity.retryAdapter?.updateState(loadState)
            when {
                loadState.isSuccess() -> {
                    activity.recyclerView.visibility = View.VISIBLE
                    activity.networkErrorView.visibility = View.GONE
                }

                loadState.isEmpty() -> {
                    activity.recyclerView.visibility = View.GONE
                    activity.networkErrorView.showCustomError(NetworkErrorView.CustomErrorType.PODCAST_EMPTY)
                    activity.networkErrorView.isClickable = false
                }

                loadState.isNetworkError() -> {
                    activity.recyclerView.visibility = View.GONE
                    activity.networkErrorView.showCustomError(NetworkErrorView.CustomErrorType.PODCAST_NETWORK_ERROR)
                    activity.networkErrorView.isClickable = false
                }

                loadState.isServerError() -> {
                    activity.recyclerView.visibility = View.GONE
                    activity.networkErrorView.showCustomError(NetworkErrorView.CustomErrorType.PODCAST_SERVER_ERROR)
                    activity.networkErrorView.isClickable = false
                }
            }
        }

        private fun onLoadingChanged(activity: FavoritePodcastsActivity, isLoading: Boolean) {
            activity.setLoadingVisible(isLoading)
        }
    }

    private val appBar by bindView<AppBarLayout>(R.id.appbar)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view_favorite_podcast)
    private val loading by bindView<ButteryProgressBar>(R.id.loading)
    private val networkErrorView by bindView<NetworkErrorView>(R.id.offline_error_view)

    /**
     * Stays null until setupRecyclerView runs, so a state observed earlier skips the footer update
     * through the safe call.
     */
    private var retryAdapter: RetryLoadStateAdapter? = null

    var adapter: PodcastGridAdapter? = null
    lateinit var favoritePodcastsActivityViewModel: FavoritePodcastsActivityViewModel

    private val job = Job()
    /**
     * Dispatchers.Main keeps submitData and view updates on the main thread, and cancelling job
     * stops the collection launched in onCreate.
     */
    private val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Compares the screen width in pixels against 704 and 532 passed through dpToPx with the
     * display density. For example, a screen between the two thresholds gets 0.33, so about three
     * items fit per row. Anything narrower gets two.
     */
    private fun getItemWidthFraction(): Float {
        val itemWidthFraction = if (resources.displayMetrics.widthPixels.toFloat() >= dpToPx(704, resources.displayMetrics.density)) {
            0.25f
        } else if (resources.displayMetrics.widthPixels.toFloat() >= dpToPx(532, resources.displayMetrics.density)) {
            0.33f
        } else {
            0.5f
        }
        return itemWidthFraction
    }

    private fun setupRecyclerView() {
        // Runs before the adapters exist and reads the lateinit view model, so onCreate must
        // assign favoritePodcastsActivityViewModel first.
        observeViewModel()
        adapter = PodcastGridAdapter(
            context = this,
            isVideo = false,
            itemWidthFraction = getItemWidthFraction(),
            monetizationConfigRepository = monetizationConfigRepository,
        )
        // The footer's retry reads adapter when clicked, so it reaches whichever grid adapter is
        // current.
        val retryAdapter = RetryLoadStateAdapter { adapter?.retry() }
        this.retryAdapter = retryAdapter

        val view = recyclerView
        // The list adapter is the grid followed by a footer that reflects the paging load state.
        // If adapter were null, the list would get no adapter.
        view.adapter = adapter?.withLoadStateFooter(retryAdapter)
        // Items wrap onto new rows from the start edge, so the width fraction decides how many fit
        // per row.
        val layoutManager = FlexboxLayoutManager(view.context).apply {
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        view.layoutManager = layoutManager
    }

    private fun observeViewModel() {
        val viewModel = favoritePodcastsActivityViewModel
        // The observer is only attached from initialize's callback. If loadState is null, no state
        // is ever handled.
        viewModel.initialize {
            viewModel.loadState?.observe(this, Observer { state -> handleState(this, state) })
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only regaining a connection triggers a retry, and losing one changes nothing.
     */
    override fun onConnectivityChange(hasInternet: Boolean) {
        if (hasInternet) {
            adapter?.retry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_podcasts)

        val vm = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(FavoritePodcastsActivityViewModel::class.java).apply {
                favoritePodcastsActivityViewModel = this
                ViewModelRegistry.register(this)
            }

        // Paired with removeListener in onDestroy, which stops the singleton from keeping this
        // activity after destruction.
        ConnectionMonitor.getInstance().addListener(this)

        NetworkErrorViewController(this, networkErrorView).setRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                adapter?.retry()
            }
        })

        setSupportActionBar(toolbar)
        appBar.setUpAppBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recyclerView.linkAppBar(appBar)

        setupRecyclerView()

        vm.isLoading.observe(this, Observer { isLoading -> onLoadingChanged(this, isLoading) })

        // collectLatest drops work on an older PagingData when a newer one arrives. If
        // favoritePodcasts is null, the coroutine ends at once and the grid stays empty.
        scope.launch {
            vm.favoritePodcasts?.collectLatest { pagingData ->
                adapter?.submitData(lifecycle, pagingData.map { podcast -> PodcastListItem.from(podcast) })
            }
        }
    }

    override fun onDestroy() {
        ConnectionMonitor.getInstance().removeListener(this)
        // Cancelling here ends the paging collection before the activity is torn down.
        job.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Registered only while the activity is started and unregistered in onStop, keeping the
        // two calls paired.
        ContentScrollTracker.register(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.unregister(recyclerView)

        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like the back button and consumes the event.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
