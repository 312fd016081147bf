/*
 * Shows one curated playlist. It first draws a provisional screen from the intent extras, then
 * fetches the playlist over GraphQL once the loading indicator finishes, and redraws from the
 * result. refreshUi rebuilds the adapter, title, subtitle and colours from the mutable fields
 * (playlist, playlistName, musicsCount, dominantColor), so any change to those fields needs a
 * refreshUi call afterwards. Favorite state goes through FavoritePlaylists: the menu item asks it
 * to toggle, and its listener callback updates the icon, with getRelayId supplying the id for
 * both. The bus and favorite listener registered in onCreate are removed in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.animation.AnimatorInflater
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fennenex.cifraclubads.presentation.BannerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.PlaylistResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.home.CapaImages
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlayerRequest
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import com.fennenex.utillibrary.CustomViews.ScrollableToolbarLayoutParams
import unnamed.ActivityUtils
import unnamed.AppEventBus
import unnamed.BannerAdLoader
import com.fennenex.palcomp3.backend.player.PlaylistType
import androidx.core.content.ContextCompat
import unnamed.DisplayUtils
import unnamed.FavoritePlaylists
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.GraphQLCallback
import unnamed.ImageLoader
import unnamed.ViewUtils
import unnamed.LoadingIndicator
import unnamed.LoadingIndicatorObserver
import unnamed.ParentNavigator
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.SongPlayableMapper
import unnamed.PlaylistNavigator
import unnamed.PlayerServiceConnection
import unnamed.PlaylistFavoriteListener
import unnamed.PlaylistSongsAdapter
import unnamed.RelayIdEncoder
import unnamed.ScreenLogger
import unnamed.SongOptionsHandler
import unnamed.UserSession
import unnamed.ViewBinder

/**
 * Registered with FavoritePlaylists as a listener, so it hears favorite changes for every
 * playlist, not only this one.
 */
class PlaylistActivity : Hilt_PlaylistActivity(), PlaylistFavoriteListener {

    /**
     * Zero means no id was supplied. getRelayId, the finish-loading callback and fetchPlaylist all
     * treat 0 as missing.
     */
    private var playlistId = 0L
    private var playlistName: String? = null
    private var coverUrl: String? = null
    /**
     * Null means the count is unknown, and then no subtitle is set.
     */
    private var musicsCount: Long? = null
    /**
     * Colour string passed to DisplayUtils.parseColor. When it is null or empty, refreshUi leaves
     * the card, app bar and cover backgrounds unchanged.
     */
    private var dominantColor: String? = null
    /**
     * Stays null until a fetch succeeds. The play button and playSongsFrom do nothing without it.
     */
    private var playlist: Playlist? = null
    /**
     * Replaced by a new instance on every refreshUi call.
     */
    private var adapter: PlaylistSongsAdapter? = null
    private var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null
    private var favoriteMenuItem: MenuItem? = null
    /**
     * Last known favorite state. The menu toggle sends its negation to FavoritePlaylists.
     */
    private var isFavorite = false
    /**
     * Records which elevation animator is installed, so scroll callbacks swap animators only when
     * the state actually changes.
     */
    private var isAppBarExpanded = false
    private val toolbar: Toolbar by ViewBinder.bindView(this, R.id.toolbar)
    private val appBar: AppBarLayout by ViewBinder.bindView(this, R.id.appbar)
    private val recyclerView: RecyclerView by ViewBinder.bindView(this, R.id.recycler_view)
    private val playFab: FloatingActionButton by ViewBinder.bindView(this, R.id.play_fab)
    private val scrollableToolbar: ScrollableToolbar by ViewBinder.bindView(this, R.id.scrollable_toolbar)
    private val playlistImageView: ImageView by ViewBinder.bindView(this, R.id.playlist_image)
    private val playlistCardView: CardView by ViewBinder.bindView(this, R.id.playlist_image_card)
    private val cover: View by ViewBinder.bindView(this, R.id.cover)
    private val pageTracker: SongOptionsHandler = SongOptionsHandler(HitsPage.PLAYLIST_PAGE)
    private val bannerView: BannerView by ViewBinder.bindView(this, R.id.banner_layout)

    /**
     * A logged-out user is asked to log in on any notification, including ones for other
     * playlists. When logged in, only events carrying this playlist's relay id touch the icon.
     */
    override fun onPlaylistFavoriteChanged(playlistId: String, isFavorite: Boolean) {
        if (UserSession.isLoggedIn()) {
            if (playlistId == getRelayId()) {
                updateFavoriteIcon(isFavorite)
            }
        } else {
            UserSession.requestLogin(this)
        }
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        // The favorite check and listener callbacks can arrive after the activity is destroyed.
        if (ActivityUtils.isDestroyed(this)) return
        this.isFavorite = isFavorite
        // Before onCreateOptionsMenu the item is null and only the field is stored.
        // loadFavoriteStatus queries again once the menu exists.
        favoriteMenuItem?.let {
            it.setIcon(if (isFavorite) R.drawable.icon_favoritar_on else R.drawable.icon_favoritar_off)
            // MenuItem.contentDescription is only settable from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.contentDescription = if (isFavorite)
                    resources.getString(R.string.ac_bt_remove_from_favorite_playlist_list)
                else
                    resources.getString(R.string.ac_bt_add_to_favorite_playlist_list)
            }
        }
    }

    /**
     * Both the app bar and the banner get the same animator, so their shadows change together.
     */
    private fun hideAppBarElevation() {
        appBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_elevation_hide)
        bannerView.stateListAnimator = AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_elevation_hide)
        isAppBarExpanded = false
    }

    private fun showAppBarElevation() {
        appBar.stateListAnimator = AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_elevation_show)
        bannerView.stateListAnimator = AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_elevation_show)
        isAppBarExpanded = true
    }

    /**
     * Returns null when no id is known. Otherwise it encodes ("Playlist", playlistId) whenever the
     * loaded playlist lacks a relay id, and caches the result on the playlist. Before the fetch,
     * playlist is null, so the id is re-encoded on every call and nothing is cached.
     */
    private fun getRelayId() : String? {
        if (playlistId == 0L) return null
        if (playlist?.relayId.isNullOrEmpty()) {
            val relayId = RelayIdEncoder.encode("Playlist", playlistId)
            playlist?.relayId = relayId
            return relayId
        }
        return playlist?.relayId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the layout must be set before the bound views, toolbar and insets are
        // used.
        super<Hilt_PlaylistActivity>.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist)
        setupInsets()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        val intent = intent
        val extras = intent?.extras
        // With no extras, refreshUi is skipped here, and fetchPlaylist later creates the adapter
        // to show its error.
        extras?.let {
            playlistId = it.getLong("playlist_id")
            playlistName = it.getString("playlist_name")
            // getInt returns 0 for a missing key, so the check keeps musicsCount null, not 0, when
            // no count was passed.
            if (it.containsKey("playlist_musics_count")) {
                musicsCount = it.getInt("playlist_musics_count").toLong()
            }
            dominantColor = it.getString("playlist_dominant_color")
            playlistOrigin = it.getSerializable("playlist_origin") as PlaylistOrigin?
            filterOrigin = it.getString("filter_origin")
            coverUrl = it.getString(ImageLoader.Extra.URL.name)
            // Draws the provisional screen from the extras alone, before any network data arrives.
            refreshUi()
        }
        pageTracker.setOrigin(playlistOrigin)
        val loadingIndicator = LoadingIndicator(object : LoadingIndicator.Callback {
            // Runs when loading ends. It logs the screen and optionally autoplays only when an id
            // exists, but it calls fetchPlaylist either way, so a zero id ends in the error state.
            override fun onFinishLoading() {
                if (!isFinishing) {
                    if (playlistId != 0L) {
                        ScreenLogger.log("/Playlist/", playlistId.toString())
                        AnalyticsTracker.trackScreen(this@PlaylistActivity, String.format("/Playlist/%d", playlistId))

                        val extras = this@PlaylistActivity.intent?.extras
                        extras?.let {
                            // auto_play starts playback by id through a player request,
                            // independently of the playlist fetch.
                            if (it.getBoolean("auto_play", false)) {
                                startPlaybackForId(playlistId)
                            }
                        }
                    }
                    fetchPlaylist()
                }
            }
        })
        loadingIndicator.start()
        // Unregistered in onDestroy together with the favorite listener.
        AppEventBus.register(this, LoadingIndicatorObserver(loadingIndicator))
        FavoritePlaylists.addListener(this)
        loadBannerAd()
    }

    // Moves the app bar and the cover card below the status bar inset
    private fun setupInsets() {
        // Shifts the card by the difference between the real top inset and the default status-bar
        // height. For example, an inset of 48px against a 24px dimension adds 24px to the offset,
        // and equal values add nothing.
        ViewUtils.doOnTopInset(appBar) { insetTop ->
            ViewUtils.applyInset(appBar, insetTop)
            (playlistCardView.layoutParams as ScrollableToolbarLayoutParams).offset += insetTop - resources.getDimension(R.dimen.statusbar_height)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.playlist, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        // The item is captured before loadFavoriteStatus, so its result can reach the icon.
        favoriteMenuItem = menu.findItem(R.id.menu_favorite)
        loadFavoriteStatus()
        return true
    }

    /**
     * Releases the tracker, ad, adapter, player connection and listeners before the superclass
     * teardown.
     */
    override fun onDestroy() {
        pageTracker.release()
        bannerView.destroyAd()
        adapter?.release()
        PlayerServiceConnection.getInstance().disconnect(this)
        AppEventBus.unregister(this)
        FavoritePlaylists.removeListener(this)
        super<Hilt_PlaylistActivity>.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val extras = intent?.extras
                // When opened with fromAppIndexing set, the up button goes to the parent screen
                // through ParentNavigator. Otherwise it acts as back.
                val fromAppIndexing = extras != null && extras.getBoolean("fromAppIndexing", false)
                if (fromAppIndexing) {
                    ParentNavigator.navigateUp(this)
                } else {
                    super.onBackPressed()
                }
                return true
            }
            R.id.menu_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                return true
            }
            R.id.menu_favorite -> {
                // Nothing happens without a relay id. The icon is not changed here; it changes
                // when FavoritePlaylists calls onPlaylistFavoriteChanged. This branch then falls
                // through to the superclass handler.
                getRelayId()?.let {
                    AnalyticsTracker.trackFavorite(this, AnalyticsTracker.Screen.PLAYLIST_PAGE, isFavorite.not())
                    FavoritePlaylists.setFavorite(this, it, !isFavorite)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The scroll tracker is attached only while the activity is started and detached in
        // onStop.
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    private fun loadBannerAd() {
        // Passes the banner resource ids for each ad variant to the loader, which chooses among
        // them.
        BannerAdLoader.load(
            bannerView,
            this,
            monetizationConfigRepository,
            R.string.p_a_playlist_banner_fixo_stm,
            R.string.p_a_playlist_banner_fixo,
            R.string.p_a_playlist_banner_fixo_stm_ad_manager,
            R.string.p_a_playlist_banner_fixo_ad_manager,
            R.string.amazon_banner_playlist_ordinary,
            R.string.amazon_banner_playlist_streaming
        )
    }

    /**
     * Action 3 plays from the tapped position and action 4 opens song options. Other codes are
     * ignored, as are songs with no artist.
     */
    private fun onItemClicked(position: Int, action: Int, song: Song) {
        when (action) {
            3 -> playSongsFrom(position)
            4 -> {
                song.artist?.let { artist ->
                    val album = song.albums?.nodes?.firstOrNull()
                    val playable = SongPlayable(artist, song, album)
                    pageTracker.show(this, playable)
                }
            }
        }
    }

    private fun playSongsFrom(startingSong: Int) {
        // Does nothing until a fetch has succeeded.
        val playlist = playlist ?: return
        // The mapped playables are handed to PlaylistNavigator, starting at the given index. The
        // playlist's first genre slug, if any, is used as the genre.
        SongPlayableMapper().map(playlist.songs?.nodes) {
            PlaylistNavigator.from(this, it)
                .startIndex(startingSong)
                .genre(playlist.genreSlugs?.firstOrNull())
                .origin(playlistOrigin)
                .type(PlaylistType.CURATED_PLAYLIST, playlistName)
                .filterOrigin(filterOrigin)
                .source(PlaylistSource.curatedPlaylistSource(playlist.id.toString()))
                .play()
        }
    }

    /**
     * Plays by id without waiting for the fetched songs. The shuffle extra defaults to false.
     */
    private fun startPlaybackForId(id: Long) {
        if (ActivityUtils.isDestroyed(this)) return

        val request: PlayerRequest = PlayerRequest.forPlaylist(id, intent.getBooleanExtra("shuffle", false))
        request.setListener(object : PlayerRequest.Listener {
            override fun onSuccess(response: PlayerRequest.Response) {
                val connection = PlayerServiceConnection.getInstance()
                // After a successful request, it connects to the player service, prepares it and
                // seeks to the first track. Request errors are ignored.
                connection.connect(this@PlaylistActivity) {
                    connection.prepare()
                    connection.service?.seekToIndex(0)
                }
            }

            override fun onError(code: NetworkError) {}
        })
        request.execute()
    }

    private fun loadFavoriteStatus() {
        getRelayId()?.let {
            // The failure callback is empty, so the icon keeps its previous state when the check
            // fails.
            FavoritePlaylists.checkFavorite(playlistId, it, { isFav ->
                updateFavoriteIcon(isFav)
            }, {})
        }
    }

    private fun fetchPlaylist() {
        // With no id it shows a server error. refreshUi runs first if needed, so there is an
        // adapter to show it on.
        if (playlistId == 0L) {
            if (adapter == null) refreshUi()
            adapter?.showError(NetworkError.SERVER_ERROR)
            return
        }
        GraphQLService.getPlaylist(playlistId)
            .enqueue(object : GraphQLCallback<GraphQLResponse<PlaylistResponse>>() {
                override fun onError(err: NetworkError?, reqId: Int) {
                    if (!ActivityUtils.isDestroyed(this@PlaylistActivity)) adapter?.showError(err)
                }

                override fun onSuccess(response: GraphQLResponse<PlaylistResponse>?) {
                    if (ActivityUtils.isDestroyed(this@PlaylistActivity)) return
                    response?.let {
                        // A null response or a missing playlist leaves the provisional screen as
                        // it is.
                        it.data?.playlist?.let { bindPlaylist(it) }
                    }
                }
            })
    }

    /**
     * Server values overwrite the ones taken from the extras. musicsCount becomes the number of
     * returned nodes: 12 nodes gives a subtitle for 12 songs, and none gives 0. A missing
     * rectangular cover clears both the colour and the URL.
     */
    private fun bindPlaylist(loaded: Playlist) {
        playlist = loaded
        playlistName = loaded.name
        musicsCount = (loaded.songs?.nodes?.size ?: 0).toLong()
        dominantColor = loaded.coverRectangular?.dominantColor
        coverUrl = loaded.coverRectangular?.url
        // refreshUi creates a fresh adapter, so the songs must be set after it, as done below.
        refreshUi()
        loaded.songs?.nodes?.let { items ->
            adapter?.setSongs(items)
            // The toolbar is tied to the list only once songs are present.
            scrollableToolbar.setDependentRecyclerView(recyclerView)
        }

        ImageLoader.with(this)
            .load(coverUrl)
            .into(playlistImageView)
            .listener(object: ImageLoader.Listener {
                override fun onImageLoaded(bitmap: Bitmap?, source: ImageLoader.LoadedFrom) {}
                // When the cover fails to load, the large highlight image known for this playlist
                // id, if any, is shown through the adapter.
                override fun onLoadFailed() {
                    if (ActivityUtils.isDestroyed(this@PlaylistActivity)) return
                    CapaImages.findPlaylistWithHighlights(loaded.id)?.let {
                        val highlightLarge = it.highlightLarge
                        if (!highlightLarge.isNullOrEmpty()) {
                            adapter?.setHighlightImage(highlightLarge)
                        }
                    }
                }
            })
    }

    private fun refreshUi() {
        // The play button stays hidden and disabled until a playlist is loaded. Before that, only
        // its tint is set.
        playFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.artist_play_color))
        playlist?.let {
            playFab.setOnClickListener {
                playSongsFrom(0)
                AnalyticsTracker.trackPlayAll(this@PlaylistActivity, "fab")
            }

            playFab.isEnabled = true
            playFab.visibility = View.VISIBLE
            playFab.show()
        }

        supportActionBar?.apply {
            title = playlistName
        }

        // A new adapter is built on every call, with the current dominant colour.
        adapter = PlaylistSongsAdapter(this, ::onItemClicked,
            pageTracker, DisplayUtils.parseColor(dominantColor),
            monetizationConfigRepository)

        recyclerView.adapter = adapter
        // Elevation shows only at exactly 1.0 and hides only below 0.95. A value like 0.97 keeps
        // the current state, which avoids flicker near the top.
        scrollableToolbar.setAnimatorForView(cover) { _, elevationPercentage ->
            when {
                elevationPercentage == 1.0f && isAppBarExpanded.not() -> showAppBarElevation()
                elevationPercentage < 0.95f && isAppBarExpanded -> hideAppBarElevation()
            }
        }

        musicsCount?.let {
            supportActionBar?.subtitle = DisplayUtils.songCountText(this, it)
        }

        dominantColor?.let {
            // An empty colour string is skipped rather than parsed.
            if (it.isNotEmpty()) {
                val bgColor = DisplayUtils.parseColor(it)
                playlistCardView.setCardBackgroundColor(bgColor)
                appBar.setBackgroundColor(bgColor)
                cover.setBackgroundColor(bgColor)
            }
        }
    }
}
