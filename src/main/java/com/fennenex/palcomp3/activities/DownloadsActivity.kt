/*
 * Shows the downloads list: it creates the adapter and list right away, then waits for the
 * download service through the event bus before wiring row clicks and loading data. Each refresh
 * goes through setDownloads. It merges the rows already shown with the service's active and queued
 * downloads, removes repeated ids, sorts newest first and pushes the result to the adapter on the
 * main thread. The activity registers itself for status changes and uses downloadAddedListener for
 * new downloads; both drive the bottom bar and the list until onDestroy unregisters them. Every
 * coroutine is a child of one job that is cancelled when the screen is destroyed.
 */
package com.fennenex.palcomp3.activities

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.Snackbar
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.content.ContextCompat
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.AppEventBus
import unnamed.DownloadsListener
import unnamed.DownloadItem
import unnamed.date
import unnamed.id
import unnamed.isCanceled
import unnamed.isDownloading
import unnamed.isQueued
import unnamed.DownloadsAdapter
import unnamed.HitsController
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PlaylistNavigator
import com.fennenex.palcomp3.backend.player.PlaylistType
import unnamed.SdkVersion
import unnamed.ViewUtils
import unnamed.bindView

class DownloadsActivity : PalcoBaseActivity(), DownloadsListener, CoroutineScope {

    private val job = Job()

    /**
     * Coroutines started with plain launch run on the main thread, and all of them stop together
     * when job is cancelled.
     */
    private val uiContext: CoroutineContext = job + Dispatchers.Main

    override val coroutineContext: CoroutineContext
        get() = uiContext

    private var adapter: DownloadsAdapter? = null
    private val hitsController = HitsController(HitsPage.DOWNLOADS_PAGE)
    private var downloadService: DownloadService? = null

    private val uiHandler = Handler()
    /**
     * Starts true so the first update with a non-zero count shows the bar. The flag makes show and
     * hide run only when the state changes.
     */
    private var isBottomBarHidden = true
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val scrollabeToolbar: ScrollableToolbar by bindView(R.id.scrollabe_toolbar)
    private val bottomBar: ViewGroup by bindView(R.id.bottom_bar_container)
    private val bottomBarTitle: TextView by bindView(R.id.bottom_bar_title)
    private val bottomBarCancelText: View by bindView(R.id.bottom_bar_pause)
    private val bottomBarLoading: View by bindView(R.id.bottom_bar_loading)


    override fun onStatusChanged() {
        updateBottomBar()
    }

    /**
     * The field holds one lambda instance so that onDestroy can unregister exactly the object that
     * was registered. Each call merges the current rows with the service's list again.
     */
    private val downloadAddedListener: () -> Unit = {
        launch {
            val downloads = adapter?.items ?: listOf()
            setDownloads(downloads)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloads)

        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle("")
        }

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.downloads_status_bar_color)
        }

        AnalyticsTracker.trackScreen(this, "/Downloads")

        adapter = DownloadsAdapter(this@DownloadsActivity, hitsController)
        // The layout manager and adapter are attached in a posted runnable, but the adapter object
        // already exists, so onDownloadsReady can set its listeners before it is attached.
        recyclerView.post {
            val view = recyclerView
            view.layoutManager = LinearLayoutManager(this@DownloadsActivity)
            view.setHasFixedSize(true)
            view.adapter = adapter
            scrollabeToolbar.setDependentRecyclerView(view)
        }

        AppEventBus.getInstance().register(this)

        // The callback does nothing when getDownloadService returns null, so the screen then stays
        // empty and unregistered.
        AppEventBus.addDownloadServiceListener(this) {
            AppEventBus.getDownloadService()?.let { downloadService ->
                onDownloadsReady(downloadService)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.downloads, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        // Cancelling first stops any pending setDownloads from touching the adapter during
        // teardown.
        job.cancel()
        // With no rows left, the download service holds no listener of this screen.
        adapter?.updateItems(emptyList())
        hitsController.release()
        downloadService?.let { downloadService ->
            downloadService.unregisterStatusListener(this)
            downloadService.unregisterDownloadManagerListener(downloadAddedListener)
        }
        AppEventBus.getInstance().unregister(this)
        AppEventBus.removeDownloadServiceListener(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_cancel -> {
                cancelDownloads()
                return true
            }
            R.id.menu_clean -> {
                clearDownloads()
                return true
            }
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun onDownloadsReady(downloadService: DownloadService) {
        // When finishing, downloadService stays null and no listener is registered, so onDestroy
        // has nothing of this screen to remove.
        if (isFinishing) return
        this.downloadService = downloadService
        bottomBarCancelText.setOnClickListener { cancelDownloads() }

        adapter?.let { adapter ->

            adapter.setOnItemClickListener { item ->
                hitsController.onSongClick(this@DownloadsActivity, item.song)
            }

            // The playlist is built from all visible rows in their displayed order, so the tapped
            // position indexes the same song in the playlist.
            adapter.setOnItemPlayListener { _, position ->
                val songs = adapter.items.map { it.song }
                PlaylistNavigator.from(this@DownloadsActivity, songs)
                        .startIndex(position)
                        .source(PlaylistSource.downloadedSongsSource())
                        .origin(PlaylistOrigin.DownloadedSongs())
                        .type(PlaylistType.DOWNLOADED_SONGS, null)
                        .play()

            }
        }

        launch {
            val downloads = adapter?.items ?: listOf()
            setDownloads(downloads)
        }

        downloadService.registerStatusListener(this)
        downloadService.registerDownloadManagerListener(downloadAddedListener)
    }

    fun clearDownloads() {
        val downloadHits =  adapter?.items ?: return

        if (downloadHits.isEmpty()) {
            return
        }

        // Rows that are still downloading stay. For example, with 5 rows of which 2 are
        // downloading, 3 are marked removed and the 2 remain.
        val downloadHitsToRemove = downloadHits.filterNot { it.download.isDownloading }

        if (downloadHitsToRemove.isNotEmpty()) {
            launch(Dispatchers.IO) {

                val downloadHitsToKeep = downloadHits.filter { it.download.isDownloading }

                PlaylistApi(this@DownloadsActivity).setRemovedFromHistory(downloadHitsToRemove.map { it.download }, true)

                // The kept rows are merged again with the service's active and queued downloads,
                // so a removed row can reappear only if the service still reports it as active.
                setDownloads(downloadHitsToKeep)

                withContext(uiContext) {
                    Snackbar.make(bottomBar, getString(R.string.history_cleared), Snackbar.LENGTH_LONG)
                            .setActionTextColor(ContextCompat.getColor(this@DownloadsActivity, R.color.white))
                            .setAction(getString(R.string.undo)) {

                                this@DownloadsActivity.launch(Dispatchers.IO) {
                                    PlaylistApi(this@DownloadsActivity).setRemovedFromHistory(downloadHitsToRemove.map { it.download }, false)

                                    withContext(uiContext) {
                                        setDownloads(downloadHits)
                                    }
                                }.start()
                            }
                            .show()
                }
            }.start()
        }
    }

    suspend fun setDownloads(currentDownloads : List<DownloadItem>) {
        if (isFinishing) return

        // All merging runs off the main thread. It stops quietly if the service has not arrived
        // yet or the adapter is missing.
        withContext(Dispatchers.IO) {

            val downloadService = downloadService ?: return@withContext

            downloadService.getDownloadQueue().refresh()
            val adapter = adapter ?: return@withContext

            val downloads = downloadService.getDownloads()

            // The filter keeps service downloads that are downloading or queued and not canceled.
            // Because && binds tighter than ||, a canceled download is dropped even while
            // downloading. Finished rows come only from currentDownloads. distinctBy keeps the
            // first occurrence, so an existing row wins over a service entry with the same id.
            val data = currentDownloads
                    .plus(downloads.filterNot { !it.download.isDownloading && !it.download.isQueued || it.download.isCanceled })
                    .distinctBy { it.download.id }
                    .sortedWith(DownloadDateComparator())

            // The activity can start finishing while the IO work runs, so this is checked again
            // before touching views.
            if (!isFinishing) {
                withContext(uiContext) {
                    adapter.updateItems(data)
                    updateBottomBar()
                }
            }
        }
    }

    /**
     * The arguments are swapped, so later dates come first: dates 10 and 20 sort as 20, then 10.
     * compareValues treats null as smallest, so with the swap, items without a date go last.
     */
    private class DownloadDateComparator : Comparator<DownloadItem>{
        override fun compare(a: DownloadItem?, b: DownloadItem?): Int {
            return compareValues(b?.download?.date, a?.download?.date)
        }
    }

    fun cancelDownloads() {
        // The cancel text is replaced by the spinner. updateBottomBar restores it the next time
        // the bar goes from hidden to shown.
        if (bottomBarLoading.visibility == View.GONE) {
            bottomBarLoading.visibility = View.VISIBLE
            bottomBarCancelText.visibility = View.GONE
        }
        downloadService?.let { downloadService ->
            downloadService.cancelAllRunningDownloads()
        }
    }

    /**
     * The title is refreshed on every call. The bar hides when the queue count is 0 and shows when
     * it is above 0, but only on a change of state. Showing it also swaps the spinner back to the
     * cancel text.
     */
    fun updateBottomBar() {

        downloadService?.getDownloadQueue()?.let { downloadQueue ->
            bottomBarTitle.text = downloadQueue.getStatusText(resources)
            val count = downloadQueue.count

            if (count == 0 && !isBottomBarHidden) {
                isBottomBarHidden = true
                ViewUtils.hide(bottomBar)
            } else if (count > 0 && isBottomBarHidden) {
                if (bottomBarLoading.visibility == View.VISIBLE) {
                    bottomBarLoading.visibility = View.GONE
                    bottomBarCancelText.visibility = View.VISIBLE
                }
                isBottomBarHidden = false
                ViewUtils.show(bottomBar)
            }
        }

    }
}
