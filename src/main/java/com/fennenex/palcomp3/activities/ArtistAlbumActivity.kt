/*
 * Shows one album of an artist: a header drawn from intent extras, a track list fetched over
 * GraphQL, and actions for playing, enqueuing, downloading all tracks, marking a favorite and
 * sharing. onCreate reads the extras and draws the header. onResume binds the services; once the
 * event-bus callback fires, reloadAlbum fetches the album either by numeric id or by scanning the
 * artist's albums for a matching dns. onAlbumFetched maps the songs to playable items. setDetails
 * then fills any still-missing fields and builds the adapter, and bindPlayables builds a
 * PlaybackController from the items not yet downloaded. Favorite state flows through
 * FavoritesManager, keyed by the album relay id, which exists only after a fetch.
 */
package com.fennenex.palcomp3.activities

import android.animation.AnimatorInflater
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.SourceType
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.AlbumResponse
import com.fennenex.palcomp3.backend.graphql.models.AlbumTrack
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import unnamed.ErrorDialog
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.models.playable.PlayableType
import com.fennenex.palcomp3.services.DownloadService
import unnamed.ActivityArtistAlbumBinding
import unnamed.AlbumAdapter
import unnamed.AlbumMappers
import unnamed.AppEventBus
import unnamed.ArtistAlbumOptions
import unnamed.AppIndexingHelper
import unnamed.DownloadDialog
import unnamed.FavoritesManager
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.ImageLoader
import unnamed.LoadingIndicator
import unnamed.NetworkErrorViewController
import com.fennenex.palcomp3.backend.player.PlaybackController
import unnamed.PlaybackControllerOwner
import unnamed.PlaybackTracker
import unnamed.PlayerServiceConnection
import unnamed.PlaylistNavigator
import com.fennenex.palcomp3.backend.player.PlaylistType
import unnamed.GraphQLCallback
import com.fennenex.palcomp3.models.SavablePlaylistItem
import unnamed.ScreenLogger
import unnamed.SnackbarHelper
import unnamed.SongPlayableMapper
import unnamed.SortableItem

/**
 * Registers itself with FavoritesManager in onCreate and unregisters in onDestroy. It becomes the
 * download service listener in updateDownloadAllButtonFor, and that listener is cleared in
 * onDestroy.
 */
class ArtistAlbumActivity : Hilt_ArtistAlbumActivity(), PlaybackControllerOwner,
    FavoritesManager.Listener, DownloadService.DownloadCancelListener,
    PlaybackController.Listener {

    private lateinit var binding: ActivityArtistAlbumBinding

    // Data
    private var artistDns: String = ""
    private var artistName: String? = null
    /**
     * Zero means the intent carried no id, and reloadAlbum then searches by dns. On that path this
     * field is set from the fetched album, so later calls take the id path.
     */
    private var albumId: Long = 0L
    /**
     * Null when the intent had no dns. setDetails fills it from the fetched album, and
     * updateSharingLinks needs it before it starts a link.
     */
    private var albumDns: String? = null
    private var albumName: String? = null
    /**
     * Zero means unknown. setupHeaderViews skips it then, and setDetails fills it from album.year.
     */
    private var albumYear: Int = 0
    private var albumPhotoUrl: String? = null
    /**
     * Zero means no color was given. The header keeps its layout colors until setDetails parses
     * the album's dominant color.
     */
    private var albumColor: Int = 0
    private var artistColor: Int = 0
    private var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null

    private var albumAdapter: AlbumAdapter? = null
    private lateinit var networkErrorHandler: NetworkErrorViewController

    /**
     * Set only after a successful fetch. The bus callback in registerListeners checks it so that
     * later resumes do not refetch.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Mirrors the shown icon. toggleFavoriteStatus asks for the opposite of this value, and the
     * options sheet receives it.
     */
    private var isFavorite: Boolean = false

    private var loadingIndicator: LoadingIndicator? = null

    private val playbackTracker: PlaybackTracker = PlaybackTracker(HitsPage.ALBUM_PAGE)

    // Menu
    private var artist: Artist? = null
    private var album: Album? = null

    /**
     * Records which elevation animator is installed, so the scroll callback swaps it only when the
     * state changes.
     */
    private var appBarExpanded: Boolean = false
    /**
     * Never reset once true. It tells showDownloadDialog whether an empty pending list means all
     * tracks are downloaded or that none can be downloaded.
     */
    private var hasDownloadableSongs: Boolean = false
    /**
     * Kept so that onPause can dismiss the dialog.
     */
    private var dialog: DownloadDialog? = null

    private var favoriteMenuItem: MenuItem? = null
    /**
     * Null until a fetch succeeds. Favorite lookup, toggling and listener matching all do nothing
     * while it is null.
     */
    private var albumRelayId: String? = null

    private var playbackController: PlaybackController? = null
    /**
     * Restored from saved state in onCreate and handed to the PlaybackController built in
     * bindPlayables.
     */
    private var skipRewardedAd: Boolean = false

    /**
     * Started in onStart through updateSharingLinks and stopped in onStop.
     */
    private val deepLinkHandler: AppIndexingHelper = AppIndexingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layout
        binding = ActivityArtistAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Setup ActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Get intent data
        if (intent.extras != null) {
            // A missing extra leaves artist_dns empty, the numbers at zero and the strings null;
            // the zero and null values later count as not supplied.
            artistDns = intent.extras!!.getString("artist_dns", "")
            artistName = intent.extras!!.getString("artist_name")
            albumId = intent.extras!!.getLong("album_id")
            albumDns = intent.extras!!.getString("album_dns")
            albumName = intent.extras!!.getString("album_name")
            albumYear = intent.extras!!.getInt("album_year")
            albumPhotoUrl = intent.extras!!.getString("album_photo_url")
            albumColor = intent.extras!!.getInt("album_color")
            artistColor = intent.extras!!.getInt("artist_color")
            // getSerializable returns null when the key is absent, so the cast is to a nullable
            // type.
            playlistOrigin = intent.extras!!.getSerializable("playlist_origin") as PlaylistOrigin?
            filterOrigin = intent.extras!!.getString("filter_origin")
        }

        // Save playlist to tracking
        playbackTracker.playlistOrigin = playlistOrigin

        // Update UI with initial data
        setupHeaderViews()

        // Enable loading indicator; its callback refreshes the favorite status
        val indicator = LoadingIndicator(binding.playbackProgress) { refreshFavoriteStatus() }
        indicator.enableLoading()
        indicator.enableLoading()
        loadingIndicator = indicator

        // Log AppIndexing event
        ScreenLogger.logScreen("/PaginaArtista/Albuns/Album", artistDns)

        // Log Google Analytics event
        val pageUrl = String.format("/PaginaArtista/%s/Albuns/Album", artistDns)
        // For example, artistDns "abc" gives the page "/PaginaArtista/abc/Albuns/Album".
        AnalyticsTracker.trackScreen(this, pageUrl)

        // Recyclerview
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Error handling
        networkErrorHandler = NetworkErrorViewController(this, binding.offlineErrorView, true)
        // Retry shows the loading state again and refetches; isDataLoaded is still false at this
        // point.
        networkErrorHandler.setRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                loadingIndicator?.enableLoading()
                reloadAlbum()
            }
        })

        // Rewarded ad state restored from a previous instance
        skipRewardedAd = savedInstanceState?.getBoolean("SKIP_REWARDED_AD") ?: false

        // Uses playSongs defaults: start at position 0, no shuffle, play instead of enqueue.
        binding.playFab.setOnClickListener { playSongs() }
        binding.downloadAll.setOnClickListener { showDownloadDialog() }

        // Listen to favorite changes
        FavoritesManager.addListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artist_album, menu)

        // Chromecast
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)

        // Favorite menu item
        favoriteMenuItem = menu.findItem(R.id.menu_favorite)

        // Overflow menu item
        val overflow = menu.findItem(R.id.menu_overflow).actionView as AppCompatImageView
        overflow.setImageResource(R.drawable.ic_more_vert_white)
        overflow.setBackgroundResource(R.drawable.touch_effect_oval_for_bright_background)

        // Extra right padding for the overflow icon
        val paddingLeft = overflow.paddingLeft
        val paddingTop = overflow.paddingTop
        val paddingBottom = overflow.paddingBottom
        // Only the right padding is replaced; the other three sides keep their current values.
        val paddingRight = overflow.resources.getDimensionPixelSize(R.dimen.custom_overflow_icon_padding_right)
        overflow.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        overflow.setOnClickListener { onOverflowClick() }

        // Stop loading indicator
        loadingIndicator?.disableLoading()
        // Loading is hidden once the menu is built, whether or not the album fetch has finished.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Dismiss download dialog
        dialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Rewarded Ad skip ad
        val controller = currentPlaybackController()
        // The flag comes from the live controller; it is false when bindPlayables has not built
        // one yet. onCreate reads it back into skipRewardedAd.
        outState.putBoolean("SKIP_REWARDED_AD", controller?.shouldSkipRewardedAd() ?: false)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Clears the listener set by updateDownloadAllButtonFor, so the service stops calling into
        // this activity.
        AppEventBus.downloadService()?.setListener(null)
        playbackTracker.release()
        PlayerServiceConnection.getInstance().unbind(this)
        AppEventBus.unbind(this)
        FavoritesManager.removeListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Binding happens on every resume; the fetch itself is guarded by isDataLoaded.
        registerListeners()
        // Log AppIndexing event
        ScreenLogger.logScreen("/PaginaArtista/Albuns/Album", artistDns)
    }

    override fun onStart() {
        super.onStart()
        ContentScrollTracker.attach(binding.recyclerView)
        // On a first start from an id-only intent albumDns is still null, so no link starts until
        // setDetails calls this again.
        updateSharingLinks()
    }

    override fun onStop() {
        ContentScrollTracker.detach(binding.recyclerView)
        clearDeepLinks()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // If the user opened this Activity through app indexing, its parent (artist albums)
                // should be opened instead
                if (isOpenedFromAppIndexing()) {
                    val intent = Intent(this, ArtistAlbumsActivity::class.java)
                    intent.putExtra("artist_dns", artistDns)
                    startActivityFromAppIndexing(intent)
                    finish()
                } else {
                    super.onBackPressed()
                }
                return true
            }
            R.id.menu_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                return true
            }
            // There is no early return here, so the result comes from super. The icon changes
            // later, through onFavoriteStatusChanged.
            R.id.menu_favorite -> {
                toggleFavoriteStatus()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Binds the player and download services, loading the album once the download service is ready.
     */
    fun registerListeners() {
        PlayerServiceConnection.getInstance().bind(this)
        // The callback can run on each bind, but it refetches only until one fetch has succeeded.
        AppEventBus.bind(this) {
            if (!isDataLoaded) {
                reloadAlbum()
            }
        }
    }

    /**
     * Fetches album data from the API, by album id or by artist and album dns.
     */
    private fun reloadAlbum() {
        val targetAlbumDns = albumDns
        if (albumId > 0) {
            // The isFinishing check in onSuccess drops results that arrive while the activity is
            // closing.
            GraphQLService.getAlbum(albumId).enqueue(object : GraphQLCallback<GraphQLResponse<AlbumResponse>>() {
                override fun onSuccess(response: GraphQLResponse<AlbumResponse>?) {
                    if (isFinishing) return
                    val album = response?.data?.album
                    if (album != null) {
                        albumRelayId = album.relayId
                        onAlbumFetched(album, album.artist)
                        isDataLoaded = true
                    } else {
                        // A successful response without an album is treated as a server error, and
                        // the action buttons are disabled.
                        networkErrorHandler.showError(NetworkError.SERVER_ERROR)
                        disableActionButtons()
                    }
                    loadingIndicator?.disableLoading()
                }

                override fun onError(error: NetworkError, code: Int) {
                    disableActionButtons()
                    networkErrorHandler.showError(error)
                    loadingIndicator?.disableLoading()
                }
            })
        } else {
            // If there is neither an id above zero nor a dns, this throws IllegalStateException.
            val albumDns = targetAlbumDns
                ?: throw IllegalStateException("Album id or dns is required to load album data")

            GraphQLService.getArtistAlbums(artistDns).enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                override fun onSuccess(response: GraphQLResponse<ArtistResponse>?) {
                    if (isFinishing) return
                    // Picks the first node whose dns equals the requested one. No match, or a null
                    // anywhere in the chain, leads to the server-error branch.
                    val album = response?.data?.artist?.albums?.nodes?.firstOrNull { it.dns == albumDns }
                    if (album != null) {
                        // Storing the id makes playSongs build an id-based source and favorite
                        // lookups pass the real id.
                        albumId = album.id
                        albumRelayId = album.relayId
                        onAlbumFetched(album, response?.data?.artist)
                        isDataLoaded = true
                        // The relay id has just been set, so the favorite icon can now be looked
                        // up.
                        refreshFavoriteStatus()
                    } else {
                        networkErrorHandler.showError(NetworkError.SERVER_ERROR)
                        disableActionButtons()
                    }
                    loadingIndicator?.disableLoading()
                }

                override fun onError(error: NetworkError, code: Int) {
                    disableActionButtons()
                    networkErrorHandler.showError(error)
                    loadingIndicator?.disableLoading()
                }
            })
        }
    }

    private fun onAlbumFetched(album: Album, artist: Artist?) {
        // With a null artist the error is shown, the fields stay unchanged and the buttons are not
        // re-enabled.
        if (artist == null) {
            networkErrorHandler.showError(NetworkError.SERVER_ERROR)
            return
        }
        this.artist = artist
        this.album = album

        val tracks: List<AlbumTrack>? = album.tracks?.nodes
        // Tracks without a song are dropped, so the list can be shorter than the track count.
        val songs: List<Song>? = tracks?.mapNotNull { it.song }
        if (songs != null) {
            // setDetails and bindPlayables both receive the same mapped list inside the mapper's
            // callback.
            SongPlayableMapper().map(artist, AlbumMappers.toPlaylistAlbum(album), songs) { playables: List<SavablePlaylistItem> ->
                setDetails(artist, album, songs, playables)
                bindPlayables(playables)
            }
        }

        // Re-enable action buttons now that we have the data
        enableActionButtons()
    }

    // -- DownloadService --

    override fun onCancelRequested() {
        // The view is changed on the UI thread, whatever thread the service calls from.
        runOnUiThread {
            // Reactivates the button with the album color only if it is currently inactive.
            if (!binding.downloadAll.getActive()) {
                binding.downloadAll.setButtonActiveState(true, albumColor)
            }
        }
    }

    // -- PlaybackController --

    override fun currentPlaybackController(): PlaybackController? {
        return playbackController
    }

    fun setPlaybackController(controller: PlaybackController?) {
        playbackController = controller
    }

    /**
     * The controller reports that the download started; onCancelRequested turns the button back
     * on.
     */
    override fun onDownloadAllStarted() {
        binding.downloadAll.setButtonActiveState(false)
    }

    // -- Listeners --

    fun onOverflowClick() {
        // Requires a loaded album. The artist is taken from the album first, otherwise from the
        // field set in onAlbumFetched.
        val album = album ?: return
        val artist = album.artist ?: artist ?: return
        // The trailing lambda, passed last, opens the artist page with the same dns and origin.
        val options = ArtistAlbumOptions(
                album,
                artist,
                isFavorite,
                ::playSongs,
                ::toggleFavoriteStatus)
        {
            val intent = Intent(this, ArtistActivity::class.java)
            intent.putExtra("artist_dns", artistDns)
            intent.putExtra("playlist_origin", playlistOrigin)
            startActivity(intent)
        }

        options.show(this)
    }

    /**
     * Plays album songs.
     *
     * @param position Index of song to be played.
     * @param shuffle Whether the songs are played shuffled.
     * @param enqueue Whether the songs are added to the player queue instead of played.
     */
    private fun playSongs(position: Int = 0, shuffle: Boolean = false, enqueue: Boolean = false) {

        // Verifies necessary data and gets current playlist
        val adapter = albumAdapter
        // The adapter exists only after setDetails, so this returns early before data has loaded.
        val items = adapter?.getItems()
        val album = album
        val artist = artist

        if (album == null || items == null || artist == null) return

        val albumId = album.id
        val dns: String = album.dns

        // offlineAvailable is false only when the item at position is streaming. A position past
        // the end gives null, which counts as available; for example, position 5 in a 3-item list
        // gives true.
        if (!enqueue) {
            // If we have an album ID, use it for playlist source
            val playlistSource = if (albumId > 0) {
                // The album id takes priority; the dns source is used only when the id is zero or
                // less.
                PlaylistSource.albumSourceById(artist.dns, albumId)
            } else {
                if (dns.isNotEmpty()) {
                    PlaylistSource.albumSourceByDns(artist.dns, dns)
                } else {
                    // error() throws IllegalStateException when the album has neither an id nor a
                    // dns.
                    error("Playlist source is missing album id or dns")
                }
            }

            // Prepares PlaylistNavigator
            PlaylistNavigator.from(
                    this,
                    items)
                    .source(playlistSource)
                    .origin(playlistOrigin)
                    .genre(artist.genre?.dns)
                    .type(PlaylistType.ALBUM, albumName)
                    .filterOrigin(filterOrigin)
                    .shuffle(shuffle)
                    .startIndex(position)
                    .offlineAvailable(items.getOrNull(position)?.getSourceType() != SourceType.STREAMING)
                    .play()
        } else {
            // Gets preferred player to enqueue songs
            PlayerServiceConnection.getInstance().withService { service ->
                service.enqueue(items)

                // Show Toast, if Snackbar was not shown before
                if (!SnackbarHelper.wasShown(this)) {
                    // The plural form is chosen by the item count, and the same count is formatted
                    // into the text. The Toast is shown only when the Snackbar was not shown
                    // before.
                    Toast.makeText(
                            this,
                            resources.getQuantityString(R.plurals.enqueued_songs, items.size, items.size),
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // -- Helpers --

    private fun disableActionButtons() {
        binding.downloadAll.setButtonActiveState(false)
        binding.downloadAll.isClickable = false
        // While inactive, play uses the gray rounded background.
        binding.playFab.setButtonActiveState(
                false,
                disabledStateBackground = resources.getDrawable(R.drawable.rounded_gray_button, theme))
        binding.playFab.isClickable = false
    }

    fun enableActionButtons() {
        // Only clickability is restored for download-all; its active look is set by
        // updateDownloadAllButtonFor.
        binding.downloadAll.isClickable = true
        binding.playFab.isClickable = true
        binding.playFab.setButtonActiveState(
                true,
                resources.getColor(R.color.white_0xFF))
    }

    fun hideAppBarElevation() {
        // Swaps the app bar's animator to the hiding one and records the collapsed state.
        binding.appBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                applicationContext,
                R.animator.appbar_elevation_hide)
        appBarExpanded = false
    }

    fun showAppBarElevation() {
        binding.appBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                applicationContext,
                R.animator.appbar_elevation_show)
        appBarExpanded = true
    }

    fun clearDeepLinks() {
        deepLinkHandler.stop()
    }

    fun setupHeaderViews() {
        // Zero skips recoloring, so the layout defaults stay until setDetails supplies a color.
        if (albumColor != 0) {
            binding.appBarLayout.setBackgroundColor(albumColor)
            binding.toolbar.setBackgroundColor(albumColor)
            binding.appBarBackground.setBackgroundColor(albumColor)
            binding.playFabContainer.backgroundTintList = ColorStateList.valueOf(albumColor)
            binding.downloadAll.setButtonActiveState(binding.downloadAll.getActive(), albumColor)
            // ANDing with the mask keeps the RGB bits and limits alpha to the mask's top byte; for
            // example, opaque 0xFF336699 becomes 0xCC336699.
            window.statusBarColor = albumColor and 0xCCFFFFFF.toInt()
        }

        // Album art
        ImageLoader.with(this)
                .into(binding.headerImage)
                .placeholder(R.drawable.img_placeholder_album_without_cd)
                .load(albumPhotoUrl)
                .centerCrop()
                .start()

        // Album name
        val albumName = albumName
        // Text is replaced only when the name is non-empty; otherwise the layout text stays.
        if (!albumName.isNullOrEmpty()) {
            binding.albumTitle.text = albumName
        }

        // Artist name
        val artistName = artistName
        if (!artistName.isNullOrEmpty()) {
            binding.artistName.text = artistName
        }

        // Album year
        if (albumYear > 0) {
            // setDetails later overwrites this with the year plus the total duration.
            binding.albumInfo.text = albumYear.toString()
        }
    }

    fun showDownloadDialog() {
        // A null service or a missing adapter leaves the pending list null.
        val service = AppEventBus.downloadService()
        var downloadablePlayables : ArrayList<SortableItem>? = null
        val adapterPlayables = albumAdapter?.getItems()
        if (service != null && adapterPlayables != null) {
            downloadablePlayables = ArrayList()
            for (playable in adapterPlayables) {
                val songRelayId = playable.getDownloadId()
                // Becomes true the first time any item is downloadable and is never cleared here.
                if(!hasDownloadableSongs && playable.isDownloadable()) {
                    hasDownloadableSongs = playable.isDownloadable()
                }
                // An item is pending when it has a download id, is downloadable, and is not yet
                // recorded as downloaded.
                if(songRelayId!= null && playable.isDownloadable() && !service.isPlayableDownloaded(songRelayId, PlayableType.SONG)) {
                    downloadablePlayables.add(playable)
                }
            }
        }
        // The error shows only when some item was downloadable and none is still pending. When the
        // pending list is null, the dialog opens anyway.
        if (hasDownloadableSongs && downloadablePlayables != null && downloadablePlayables.isEmpty()) {
            ErrorDialog().show(this, resources.getString(R.string.songs_already_downloaded))
            return
        }
        // Passes the total item count, not the pending count. The start action calls whichever
        // controller exists when it is tapped.
        val downloadDialog: DownloadDialog = DownloadDialog.newInstance(
                currentPlaybackController(),
                albumAdapter?.getItems()?.size,
                { currentPlaybackController()?.startDownload() },
                hasDownloadableSongs)
        downloadDialog.show(supportFragmentManager, DownloadDialog.TAG)
        dialog = downloadDialog
    }

    private fun setDetails(
            artist: Artist,
            album: Album,
            list: List<Song>,
            playables: List<SavablePlaylistItem>) {
        // Each field is filled only when the intent did not supply it, so extras take precedence
        // over fetched values.
        if (albumDns == null) {
            albumDns = album.dns
        }
        if (albumYear == 0) {
            albumYear = album.year ?: 0
        }
        if (albumColor == 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            albumColor = android.graphics.Color.parseColor(album.picture.dominantColor)
        }
        if (albumPhotoUrl == null) {
            albumPhotoUrl = album.picture.url
        }
        if (albumName.isNullOrEmpty()) {
            albumName = album.name
        }
        if (artistName.isNullOrEmpty()) {
            artistName = artist.name
        }
        if (artistColor == 0) {
            artist.getDominantColor()?.toInt()?.let {
                artistColor = it.toInt()
            }
        }

        // Adapter
        val adapter = AlbumAdapter(this, playbackTracker, false, albumColor, true)
        adapter.setBannerId("2131362378")
        // Tapping a row plays from that row's position.
        adapter.setOnItemClickListener { position -> playSongs(position) }
        adapter.setOnDownloadClickListener { playable ->
            playbackTracker.onDownloadClicked(this, playable)
            // Refreshes the download-all button after a short delay
            val handler = Handler()
            // Re-checks the whole list one second after the tap instead of at once.
            handler.postDelayed({ updateDownloadAllButtonFor(playables) }, 1000)
        }
        albumAdapter = adapter

        binding.recyclerView.adapter = albumAdapter
        binding.scrollableToolbar.setDependentRecyclerView(binding.recyclerView)

        // Fill the adapter before the next draw
        val toolbarView: View = binding.scrollableToolbar
        val viewTreeObserver = toolbarView.viewTreeObserver
        // The items are handed to the adapter right before the toolbar's next draw.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Sets the album items
                albumAdapter?.let {
                    it.setItems(playables)
                    it.notifyDataSetChanged()
                }
                // Runs only once: removes itself from whichever observer is still alive
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    toolbarView.viewTreeObserver.removeOnPreDrawListener(this)
                }
                // Returning true lets that draw go ahead.
                return true
            }
        })

        // App bar elevation follows the toolbar scroll state
        binding.scrollableToolbar.setAnimatorForView(binding.appBarBackground
        ) { _, scrollableToolbarViewState ->
            if (scrollableToolbarViewState == 1.0f && !appBarExpanded) {
                // Elevation is shown only at exactly 1.0 and hidden only below 0.95, so values in
                // between change nothing; for example, 1.0 shows it, 0.97 keeps the state and 0.9
                // hides it.
                showAppBarElevation()
            } else if (scrollableToolbarViewState < 0.95f && appBarExpanded) {
                hideAppBarElevation()
            }
        }

        // Set remaining album details
        setupHeaderViews()

        // Update download-all button state
        updateDownloadAllButtonFor(playables)

        // Set album duration
        var sum = 0
        // Adds up the durations of the songs that remained after mapNotNull.
        for (s in list) {
            sum += s.duration
        }
        // With a total of 3725: time becomes 62, seconds is "02", then time 1 gives "1h", so the
        // text is "1h02min". A total of 1500 gives "25" and "", so "25min". With year 2010 the
        // text is prefixed "2010 ", then the middle_dot string, then a space.
        var time = sum
        time /= 60
        val seconds = String.format("%02d", time % 60)
        time /= 60
        val minutes = if (time > 0) "${time}h" else ""
        val yearPrefix = if (albumYear > 0) albumYear.toString() + " " + getString(R.string.middle_dot) + " " else ""
        binding.albumInfo.text = yearPrefix + minutes + seconds + "min"

        // Tint play button with artist color
        binding.playFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this,
                R.color.artist_play_color))


        // Update sharing links preference
        updateSharingLinks()
    }

    /**
     * Updates DownloadAllButton state depending on presence or absence of undownloaded elements on list.
     * @param list List of album playable items
     */
    private fun updateDownloadAllButtonFor(list: List<SavablePlaylistItem>) {

        val service = AppEventBus.downloadService()

        // Without a download service the button is inactive and no listener is set.
        if (service == null) {
            binding.downloadAll.setButtonActiveState(false)
            return
        }

        // Makes this activity receive onCancelRequested and onDownloadAllStarted; onDestroy clears
        // it.
        service.setListener(this)

        val downloadablePlayables = ArrayList<SavablePlaylistItem>()

        for (playable in list) {
            val songRelayId = playable.getDownloadId()
            if(songRelayId!= null && playable.isDownloadable() && !service.isPlayableDownloaded(songRelayId, PlayableType.SONG)) {
                downloadablePlayables.add(playable)
            }
        }
        // Active in the album color while at least one item still needs downloading.
        if (downloadablePlayables.isNotEmpty()) {
            binding.downloadAll.setButtonActiveState(true, albumColor)
        } else{
            binding.downloadAll.setButtonActiveState(false)
        }
    }

    private fun bindPlayables(list: List<SavablePlaylistItem>) {
        // Runs when the bus delivers; with no download service nothing is built.
        AppEventBus.bind(this) {
            val service = AppEventBus.downloadService() ?: return@bind
            val downloadablePlayables = ArrayList<SavablePlaylistItem>()

            for (playable in list) {
                val playableRelayId = playable.getDownloadId()

                // Sets the same sticky flag that showDownloadDialog reads.
                if (!hasDownloadableSongs && playable.isDownloadable()){
                    hasDownloadableSongs = playable.isDownloadable()
                }
                if (playableRelayId != null && playable.isDownloadable() && !service.isPlayableDownloaded(playableRelayId, PlayableType.SONG)) {
                    downloadablePlayables.add(playable)
                }
            }

            // The controller receives only the pending downloadable items, plus the skip flag
            // restored from saved state.
            setPlaybackController(PlaybackController(
                    downloadablePlayables,
                    this,
                    adMediator,
                    HitsPage.ALBUM_PAGE,
                    playlistOrigin,
                    this,
                    skipRewardedAd,
                    monetizationConfigRepository
            ))
        }
    }

    // -- Options menu --

    private fun setFavoriteIcon(favoriteOn: Boolean) {
        // Before the menu exists this returns without updating isFavorite, so toggling uses the
        // previous value.
        val menuItem = favoriteMenuItem ?: return
        isFavorite = favoriteOn
        menuItem.setIcon(if (favoriteOn) R.drawable.icon_favoritar_on else R.drawable.icon_favoritar_off)
        // MenuItem content descriptions are only set on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            menuItem.contentDescription = if (favoriteOn)
                resources.getString(R.string.ac_bt_remove_from_favorite_album_list)
            else
                resources.getString(R.string.ac_bt_add_to_favorite_album_list)
        }
    }

    private fun refreshFavoriteStatus() {
        val relayId = albumRelayId ?: return
        // A null result counts as not favorite, and results arriving while the activity is
        // finishing are ignored.
        FavoritesManager.isFavorite(albumId, relayId, { favorite: Boolean? -> if (!isFinishing) setFavoriteIcon(favorite == true) })
    }

    private fun toggleFavoriteStatus() {
        val relayId = albumRelayId ?: return
        // Logs the intended new state, which is the opposite of isFavorite.
        AnalyticsTracker.logFavorite(this, AnalyticsTracker.Screen.ALBUM_PAGE, !isFavorite)
        // The icon is not changed here; it follows when FavoritesManager calls
        // onFavoriteStatusChanged.
        FavoritesManager.setFavorite(this, relayId, !isFavorite)
    }

    /** Updates FAVORITE menu item state, making sure album IDs match */
    override fun onFavoriteStatusChanged(albumRelayId: String, isFavorite: Boolean) {
        // Changes for other albums are ignored, as are all changes while albumRelayId is still
        // null.
        if (albumRelayId == this@ArtistAlbumActivity.albumRelayId) {
            setFavoriteIcon(isFavorite)
        }
    }

    // -- Sharing links --

    fun updateSharingLinks() {
        val artistName = artistName
        val artistDns = artistDns
        val albumName = albumName
        val albumDns = albumDns
        // Both names and both dns values must be non-empty. Otherwise no link starts and any
        // earlier one keeps running until onStop.
        if (!artistName.isNullOrEmpty() && artistDns.isNotEmpty()
                && !albumDns.isNullOrEmpty() && !albumName.isNullOrEmpty()) {
            val title = String.format("%s: %s %s", artistName, getString(R.string.deeplinking_album), albumName)
            val webUrl = String.format("https://www.music.example/%s/discografia/%s/", artistDns, albumDns)
            val appUri = String.format("android-app://com.example.music/http/music.example/%s/discografia/%s/",
                    artistDns, albumDns)
            // The app URI and the web URL carry the same artist and album dns.
            deepLinkHandler.start(Uri.parse(appUri), Uri.parse(webUrl), title)
        }
    }

    companion object Companion {
    }
}
