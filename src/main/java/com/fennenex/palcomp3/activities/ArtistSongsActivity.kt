/*
 * Shows one artist's songs in a tabbed pager, where tab 2 lists the downloaded songs and the other
 * tabs list the songs loaded from the network. onCreate reads the launch extras and builds the
 * toolbar and pager, then waits for the download service before calling loadDownloadedSongs. That
 * call reads the finished downloads and then takes the artist from ArtistCache or fetches it with
 * GraphQL. Song lists reach callers through fetchSongs, which queues callbacks by tab position
 * while loading and flushes them when the load succeeds or fails. updatePlayButton then syncs the
 * subtitle and play button with the list of the current tab.
 */
package com.fennenex.palcomp3.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.SongSortByEnum
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.fragments.ArtistSongsFragment.Callback as PlayableListener
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import unnamed.AppEventBus
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.ArtistCache
import unnamed.ArtistSongLoader
import unnamed.ArtistTabsAdapter
import com.fennenex.cifraclubads.core.banner.BannerSize
import unnamed.BannerLoader
import androidx.core.content.ContextCompat
import unnamed.DownloadItem
import unnamed.PlaylistNavigator
import com.fennenex.palcomp3.backend.player.PlaylistType
import unnamed.GraphQLCallback
import unnamed.ScreenLogger
import unnamed.SongComparators
import unnamed.SongCountFormatter
import unnamed.SortableItem
import unnamed.ViewUtils
import unnamed.bindView

/**
 * Implements the fragment callback, so pages get their songs through fetchSongs and report taps
 * through onSongClicked.
 */
class ArtistSongsActivity : Hilt_ArtistSongsActivity(), PlayableListener {

    companion object {}

    /**
     * Decides how fetchSongs answers: LOADING defers the callback, while SUCCESS and ERROR answer
     * at once with the current error and list.
     */
    enum class LoadState {
        LOADING, SUCCESS, ERROR
    }

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appBar: AppBarLayout by bindView(R.id.appbar)
    private val playFab: FloatingActionButton by bindView(R.id.play_fab)
    private val viewPager: ViewPager by bindView(R.id.view_pager)
    private val tabLayout: TabLayout by bindView(R.id.tab_layout)
    private val content: ViewGroup by bindView(R.id.content)

    private var artistDns = ""
    private var artistName = ""
    private var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null
    /**
     * Stays 0 when the intent has no extras, because the default colour is only applied inside the
     * extras block.
     */
    private var artistColor: Int = 0
    private var artist: Artist? = null
    private var songs: List<SortableItem>? = null
    /**
     * Null until loadDownloadedSongs runs, so the downloads tab and its subtitle stay empty before
     * the download service is ready.
     */
    private var downloadedSongs: List<SortableItem>? = null
    private var state = LoadState.LOADING
    /**
     * Cleared on a successful load, so callbacks after a retry that works do not see an old error.
     */
    private var error: NetworkError? = null

    private val songComparator = SongComparators.default
    /**
     * Keyed by tab position, so a second request for the same tab while loading replaces the
     * first, and only the latest callback is called.
     */
    private val pendingCallbacks = hashMapOf<Int, (NetworkError?, List<SortableItem>?) -> Unit>()
    private var pagerAdapter: ArtistTabsAdapter? = null
    private var bannerView: BannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_songs)
        intent?.extras?.also {
            artistColor = it.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
            artistDns = it.getString("artist_dns", "")
            artistName = it.getString("artist_name", "")
            // A cast that allows null, so a missing extra leaves playlistOrigin null.
            playlistOrigin = it.getSerializable("playlist_origin") as PlaylistOrigin?
            filterOrigin = it.getString("filter_origin")
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = artistName
            subtitle = ""
        }
        ScreenLogger.logScreen("/PaginaArtista/Musicas", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s/Musicas", artistDns))

        tabLayout.background = ColorDrawable(artistColor)
        appBar.setBackgroundColor(artistColor)
        tabLayout.setupWithViewPager(viewPager)
        pagerAdapter = ArtistTabsAdapter(this, supportFragmentManager, artistColor)
        // Keeps up to two pages on each side of the current page alive, so nearby tabs keep their
        // loaded lists.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Each page switch recomputes the subtitle and play button from the new tab's list.
            override fun onPageSelected(position: Int) = updatePlayButton()
        })
        viewPager.adapter = pagerAdapter

        AppEventBus.getInstance().register(this)
        // Deferred until the service is ready because loadDownloadedSongs dereferences
        // downloadService with !!.
        AppEventBus.whenServiceReady(this) { loadDownloadedSongs() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artist_songs, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        AppEventBus.getInstance().unregister(this)
        // Removes the listener registered in loadDownloadedSongs, so the service stops calling
        // back into a destroyed activity.
        AppEventBus.downloadService?.unregisterSongDownloaderListener(downloadListener)
        AppEventBus.unregister(this)
        bannerView?.destroyAd()
        bannerView = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { super.onBackPressed(); true }
            R.id.menu_search -> { startActivity(Intent(this, SearchActivity::class.java)); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for ((i, permission) in permissions.withIndex()) {
            // On the first storage grant the code reloads the downloads and refreshes the pager.
            // The return means this happens once, even when both storage permissions are granted
            // together.
            if ((permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE) &&
                grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                loadDownloadedSongs()
                viewPager.adapter?.notifyDataSetChanged()
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenLogger.logScreen("/PaginaArtista/Musicas", artistDns)
    }

    override fun onStart() {
        super.onStart()
        ContentScrollTracker.attach(content)
    }

    override fun onStop() {
        ContentScrollTracker.detach(content)
        super.onStop()
    }

    override fun onSongClicked(playables: List<SortableItem>, playableIndex: Int) {
        playSongs(playables, playableIndex, false)
    }

    /**
     * A tab that asks during LOADING is answered later by dispatchCallbacks. After a failure it
     * still gets the downloaded list for tab 2, because error and list are passed separately.
     */
    override fun fetchSongs(tabPosition: Int, callback: (NetworkError?, List<SortableItem>?) -> Unit) {
        when (state) {
            LoadState.LOADING -> pendingCallbacks[tabPosition] = callback
            LoadState.SUCCESS -> callback(error, getSongsForTab(tabPosition))
            LoadState.ERROR -> callback(error, getSongsForTab(tabPosition))
        }
    }

    /**
     * Rebuilds the successful downloads on every downloader event. If the service is gone, the
     * list is left as it was, but the play button is still refreshed.
     */
    private val downloadListener: () -> Unit = {
        AppEventBus.downloadService?.apply {
            downloadedSongs = getDownloadsByArtist(artistDns)
                .filter { it.status == DownloadItem.State.SUCCESSFUL }
                .map { it.song }
                .sortedWith(songComparator)
        }
        updatePlayButton()
    }

    private fun loadDownloadedSongs() {
        // Registers the listener only after the first read, so later download events keep
        // downloadedSongs current.
        AppEventBus.downloadService!!.apply {
            downloadedSongs = getDownloadsByArtist(artistDns)
                .filter { it.status == DownloadItem.State.SUCCESSFUL }
                .map { it.song }.sortedWith(songComparator)
            registerSongDownloaderListener(downloadListener)
        }
        // A cached artist is used once and then cleared, so later loads go to the network.
        val cachedArtist = ArtistCache.cachedArtist()
        if (cachedArtist is Artist) {
            ArtistCache.clearCachedArtist()
            loadArtistSongs(cachedArtist)
            return
        }
        fetchArtist()
    }

    private fun fetchArtist() {
        // Set before the request, so fetchSongs calls made while the request is in flight are
        // queued.
        state = LoadState.LOADING
        GraphQLService.artistWithTopSongs(artistDns, SongSortByEnum.TOP_WEEKLY)
            .enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                override fun onFailure(code: NetworkError?, response: Int) {
                    // A response that arrives after the activity starts finishing is dropped, so
                    // no state or views are touched.
                    if (isFinishing) return
                    onArtistError(code)
                }

                override fun onResponse(response: GraphQLResponse<ArtistResponse>?) {
                    if (isFinishing) return
                    val loadedArtist = response?.data?.artist
                    // A response with no artist counts as a server error, so waiting tabs still
                    // get an answer.
                    if (loadedArtist != null) {
                        loadArtistSongs(loadedArtist)
                    } else {
                        onArtistError(NetworkError.SERVER_ERROR)
                    }
                }
            })
    }

    private fun loadArtistSongs(loadedArtist: Artist) {
        ArtistSongLoader().load(loadedArtist) { playables ->
            artist = loadedArtist
            songs = playables
            error = null
            // State becomes SUCCESS before dispatch, so a callback that calls fetchSongs again is
            // answered at once. It is not added to the map that dispatchCallbacks is iterating
            // over.
            state = LoadState.SUCCESS
            dispatchCallbacks()
            updatePlayButton()
        }
    }

    private fun onArtistError(networkError: NetworkError?) {
        state = LoadState.ERROR
        error = networkError
        dispatchCallbacks()
        updatePlayButton()
    }

    private fun dispatchCallbacks() {
        // Example: if tabs 0 and 2 are waiting, tab 0 gets songs and tab 2 gets downloadedSongs.
        // Both get the same error, which is null after a success.
        for ((position, callback) in pendingCallbacks) {
            callback(error, getSongsForTab(position))
        }
        // Cleared only after every callback has run, so each queued request is answered exactly
        // once.
        pendingCallbacks.clear()
    }

    // Tab 2 lists the downloaded songs, the others the artist's songs
    private fun getSongsForTab(tabPosition: Int): List<SortableItem>? {
        return if (tabPosition == 2) downloadedSongs else songs
    }

    /**
     * A playableIndex of -1 plays from the default start. When the artist is not loaded yet, the
     * source falls back to an empty DNS and the genre is null.
     */
    private fun playSongs(playables: List<SortableItem>, playableIndex: Int, shuffle: Boolean) {
        val nav = PlaylistNavigator.from(this, playables)
            .also {
                if (playableIndex != -1) {
                    it.startIndex(playableIndex)
                }
            }
            .genre(artist?.genre?.dns)
            .shuffle(shuffle)
            .source(PlaylistSource.artistSource(artist?.dns ?: ""))
            .type(PlaylistType.ARTIST, artistName)
            .origin(playlistOrigin)
            .filterOrigin(filterOrigin)
            .shuffle(shuffle)
        nav.play()
    }

    private fun updatePlayButton() {
        val currentItem = viewPager.currentItem
        val songList = getSongsForTab(currentItem)
        // A null list shows an empty subtitle, while an empty list still shows a count of 0
        // through SongCountFormatter.
        supportActionBar?.subtitle = if (songList == null) "" else SongCountFormatter.format(this, songList.size)
        // Uses the default colour for both null and empty lists, so a tab with nothing to play
        // looks disabled.
        val colorId = if (songList.isNullOrEmpty()) R.color.artist_play_default_color else R.color.artist_play_color
        playFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, colorId))
        // The click handler captures songList at this moment. Later changes to songs or downloads
        // only reach the button when updatePlayButton runs again.
        playFab.setOnClickListener {
            if (!songList.isNullOrEmpty()) playSongs(songList, -1, false)
        }
    }

    private fun createBanner() {
        bannerView = BannerView(this, ContextCompat.getColor(this, R.color.ad_background), BannerSize.BANNER_INLINE_ADAPTIVE_SMALL, false)
    }

    /**
     * The first call creates the banner, attaches it and requests an ad unless the activity is
     * destroyed. Later calls only move the existing banner into the given container, so no second
     * ad is requested.
     */
    fun loadBanner(container: FrameLayout) {
        if (bannerView == null) {
            createBanner()
            attachBanner(container)
            if (!isDestroyed) {
                bannerView?.let {
                    BannerLoader.load(
                        it,
                        this,
                        monetizationConfigRepository,
                        customTag = R.string.p_a_artistaint_banner_top_stm,
                        ordinaryTag = R.string.p_a_artistaint_banner_top,
                        gamTag = R.string.p_a_artistaint_banner_top_stm_ad_manager,
                        gamOrdinaryTag = R.string.p_a_artistaint_banner_top_ad_manager,
                        amazonTag = R.string.amazon_banner_artist_internal_music_streaming,
                        amazonOrdinaryTag = R.string.amazon_banner_artist_internal_music_ordinary
                    )
                }
            }
        } else {
            attachBanner(container)
        }
    }

    private fun attachBanner(container: ViewGroup) {
        bannerView?.let {
            // Detaches the banner from any earlier parent before adding it, since a view can have
            // only one parent. A banner already in this container is left untouched.
            if (it.parent == null || it.parent != container) {
                ViewUtils.detach(it)
                container.addView(it)
            }
        }
    }
}
