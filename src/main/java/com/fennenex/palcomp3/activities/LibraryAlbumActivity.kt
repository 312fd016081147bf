/*
 * Shows an offline album screen: onCreate reads the album id, names, year and origin from the
 * intent extras, takes any pending songs, and starts loading the album artwork by id. When the
 * image loads or fails, applyColorTheme runs on the main dispatcher. It builds the adapter, fills
 * it through refreshSongs and updateSongs, and tints the bars with a color taken from the artwork.
 * Playback always goes through playSongs, which converts the tracks to playables off the view code
 * and either starts a playlist or queues them next. Every coroutine is a child of one Job that
 * onDestroy cancels, and event-bus registration happens in onResume and is undone in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.SourceType
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.customviews.FixedAspectRatioImageView
import com.fennenex.palcomp3.customviews.MiniPlayerAwareFloatingActionButton
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.frontend.bottomsheets.lists.OfflineAlbumBottomSheet
import unnamed.AppEventBus
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.MusicTrack
import unnamed.PaletteColors
import unnamed.ColorApproximator
import androidx.core.content.ContextCompat
import unnamed.ImageLoader
import unnamed.LibraryConverter
import unnamed.LibrarySongAdapter
import unnamed.LibrarySongQuery
import unnamed.PendingSongs
import unnamed.PlaylistNavigator
import com.fennenex.palcomp3.backend.player.PlaylistType
import unnamed.PodcastEpisodeDataSource
import unnamed.QueueMessages
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.ScreenLogger
import unnamed.SdkVersion
import unnamed.SongDataSource
import unnamed.ViewBinder
import unnamed.wrap

/**
 * Hilt injects the two data sources during super.onCreate, which is why the converter that needs
 * them is only built after that call.
 */
@AndroidEntryPoint
class LibraryAlbumActivity : Hilt_LibraryAlbumActivity(), CoroutineScope {
    private val appBarProperty = ViewBinder.bindView(this, R.id.appbar)
    private val toolbarProperty = ViewBinder.bindView(this, R.id.toolbar)
    private val playFabProperty = ViewBinder.bindView(this, R.id.play_fab)
    private val loadingProperty = ViewBinder.bindView(this, R.id.loading)
    private val recyclerViewProperty = ViewBinder.bindView(this, R.id.recycler_view)
    private val albumArtworkProperty = ViewBinder.bindView(this, R.id.album_artwork)
    private val albumTitleProperty = ViewBinder.bindView(this, R.id.album_title)
    private val albumSubtitleProperty = ViewBinder.bindView(this, R.id.album_subtitle)
    private val albumDetailsProperty = ViewBinder.bindView(this, R.id.album_details)
    private val coverProperty = ViewBinder.bindView(this, R.id.cover)
    private val scrollableToolbarProperty = ViewBinder.bindView(this, R.id.scrollable_toolbar)

    @Inject
    lateinit var songDataSource: SongDataSource

    @Inject
    lateinit var podcastEpisodeDataSource: PodcastEpisodeDataSource

    /**
     * Assigned in onCreate from the injected sources; any use before that assignment throws,
     * because the property is lateinit.
     */
    lateinit var libraryConverter: LibraryConverter

    /**
     * Whenever extras exist this becomes non-null, since getLong returns 0 for a missing key.
     * loadAlbumImage only acts when it is non-null, and that is the only path to applyColorTheme.
     */
    private var albumId: Long? = null
    private var playlistSourceName: String = ""
    private var artistName: String = ""
    private var playlistSourceId: String = ""
    private var albumName: String = ""
    /**
     * Zero means no year was supplied; applyColorTheme then leaves the details text as the layout
     * set it.
     */
    private var albumYear = 0
    /**
     * Fallback color handed to palette extraction; it must be set in onCreate before
     * loadAlbumImage runs.
     */
    private var defaultColor = 0
    private var playlistOrigin: PlaylistOrigin? = null
    private var adapter: LibrarySongAdapter? = null
    /**
     * Stays null until pending songs are found; refreshSongs queries by album id only while it is
     * null.
     */
    private var songs: List<MusicTrack>? = null
    /**
     * Read only by the overflow menu to show the artist name.
     */
    private var albumData: Album? = null

    private val appBar: AppBarLayout by appBarProperty
    private val toolbar: Toolbar by toolbarProperty
    private val playFab: MiniPlayerAwareFloatingActionButton by playFabProperty
    private val loading: ButteryProgressBar by loadingProperty
    private val recyclerView: RecyclerView by recyclerViewProperty
    private val albumArtwork: FixedAspectRatioImageView by albumArtworkProperty
    private val albumTitle: TextView by albumTitleProperty
    private val albumSubtitle: TextView by albumSubtitleProperty
    private val albumDetails: TextView by albumDetailsProperty
    private val cover: LinearLayout by coverProperty
    private val scrollableToolbar: ScrollableToolbar by scrollableToolbarProperty

    /**
     * Parent of every launch in this activity; the Main dispatcher lets launched blocks touch
     * views, and cancelling the job in onDestroy stops any pending conversion or theming.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * Takes the pending song list synchronously, so songs is already set when refreshSongs runs
     * later; the album lookup that follows is asynchronous.
     */
    private fun loadSongs() {
        songs = PendingSongs.current()
        songs?.let {
            it.firstOrNull()?.let {
                launch {
                    // Only the first song is converted. If it is not a SongPlayable,
                    // albumData stays null and the overflow menu falls back to the unknown-artist
                    // string.
                    val albumData = (libraryConverter.toPlayable(it) as? SongPlayable)?.album

                    // Keeps a value that is already set and assigns only while the field is still
                    // null.
                    this@LibraryAlbumActivity.albumData = this@LibraryAlbumActivity.albumData ?: albumData
                }
            }
        }
    }

    private fun loadAlbumImage() {
        albumId?.let {
            ImageLoader
                .with(this)
                .into(albumArtwork)
                .load(it)
                .placeholder(R.drawable.img_placeholder_album_without_cd_gray)
                .start(object : ImageLoader.Listener {
                    override fun onImageLoaded(bitmap: Bitmap?, source: ImageLoader.LoadedFrom) {
                        bitmap?.let {
                            // Uses the first extracted color, or null when extraction yields
                            // nothing, in which case the theme is applied without a color.
                            val color = PaletteColors.extractColors(
                                it,
                                ColorApproximator.getColorApproximator(),
                                defaultColor
                            )?.firstOrNull()?.toInt()

                            // Runs the theming in this activity's scope, so it happens on the main
                            // dispatcher and is dropped if the job was already cancelled.
                            launch {
                                applyColorTheme(color)
                            }
                        }
                    }

                    // A failed load still builds the song list, just without album colors.
                    override fun onLoadFailed() {
                        launch {
                            applyColorTheme(null)
                        }
                    }
                })
        }
    }

    /**
     * Shows the progress bar; applyColorTheme hides it again in the same synchronous call once the
     * list is in place.
     */
    private fun refreshSongs() {
        loading.visibility = View.VISIBLE

        songs?.let {
            updateSongs(it)
        } ?: run {
            // The id is passed as text, e.g. album 42 becomes "42". An empty result, or an
            // activity that is finishing, skips updateSongs, so songs stays null and the play
            // button gets no listener.
            LibrarySongQuery(this)
                .apply {
                    setAlbumId(this@LibraryAlbumActivity.albumId.toString())
                }
                .query()
                .takeIf {
                    it.isNotEmpty() && !isFinishing
                }
                ?.let {
                    updateSongs(it)
                }
        }
    }

    /**
     * A null list is ignored. The play button only gets its click listener here, so it does
     * nothing until songs exist.
     */
    private fun updateSongs(list: List<MusicTrack>?) {
        list?.run {
            songs = list
            // The adapter exists by now because applyColorTheme creates it before calling
            // refreshSongs.
            adapter?.setSongs(list)

            playFab.setOnClickListener { onPlayFabClick(it) }
        }
    }

    // ********************************* UI *************************************** //
    private fun applyColorTheme(color: Int?) {
        // Created before refreshSongs so updateSongs has an adapter to fill; a row click passes
        // its index to playSongs as the start index.
        adapter = LibrarySongAdapter(this) { onItemClick(it) }

        refreshSongs()

        color?.let { color ->
            appBar.setBackgroundColor(color)
            toolbar.setBackgroundColor(color)
            cover.setBackgroundColor(color)
            adapter?.setAccentColor(color)

            if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                // Album color with reduced alpha for the status bar
                window.statusBarColor = (color and 0xccffffff.toInt())
            }
        }

        // The play button uses a fixed resource tint, not the album color.
        playFab.run {
            backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@LibraryAlbumActivity,
                    R.color.artist_play_color
                )
            )
        }

        albumTitle.text = albumName
        albumSubtitle.text = artistName

        if (albumYear != 0) {
            albumDetails.text = albumYear.toString()
        }

        // The adapter is attached after the songs were pushed into it above.
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LibraryAlbumActivity)
            adapter = this@LibraryAlbumActivity.adapter
        }

        scrollableToolbar.setDependentRecyclerView(recyclerView)
        loading.visibility = View.GONE
    }

    private fun onItemClick(i: Int) {
        playSongs(i)
    }

    private fun onPlayFabClick(view: View) {
        playSongs()
    }

    /**
     * With no arguments it plays from the start, unshuffled, as a new playlist; the overflow sheet
     * and the play-next menu pass other options.
     */
    private fun playSongs(startIndex: Int? = null, shuffle: Boolean = false, playNext: Boolean = false) {
        songs.wrap {
            launch {
                val playlist = libraryConverter.toPlayables(it)

                // The playlist type id comes from the first playable's auto-playlist info, or an
                // empty string when there is none. The album counts as offline unless the first
                // song's source type is streaming.
                if (!playNext) {
                    (playlist.first() as SongPlayable).autoPlaylistInfo().let {
                        PlaylistNavigator
                            .from(this@LibraryAlbumActivity, playlist)
                            .source(PlaylistSource.create(playlistSourceName, playlistSourceId))
                            .origin(playlistOrigin)
                            .type(
                                PlaylistType.OFFLINE_ALBUM,
                                it?.id() ?: ""
                            )
                            .offlineAvailable((playlist.firstOrNull() as? SongPlayable)?.getSourceType() != SourceType.STREAMING)
                            .shuffle(shuffle)
                            .apply {
                                // The start index is applied only when one is given; otherwise the
                                // navigator's default start is used.
                                startIndex?.let { startIndex(it) }
                            }
                            .play()
                    }
                } else {
                    // With no player service available nothing is queued and no toast appears; the
                    // toast counts every converted playable.
                    AppEventBus.instance().playerService?.let { service ->
                        service.playNext(playlist)
                        Toast.makeText(this@LibraryAlbumActivity, QueueMessages.songsAddedNext(this@LibraryAlbumActivity, playlist.size), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Registers with both the instance and the static bus; onDestroy unregisters both.
     */
    private fun registerEventBus() {
        AppEventBus.instance().register(this)
        AppEventBus.register(this)
    }

    // ********************************* Lifecycle method ************************************** //
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_album)

        // Must come after super.onCreate, where Hilt fills the two data sources.
        libraryConverter = LibraryConverter(songDataSource, podcastEpisodeDataSource)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        defaultColor = ContextCompat.getColor(this, R.color.artist_default_color)

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            // Clearing translucent status and drawing system bar backgrounds are both needed for
            // the statusBarColor set in applyColorTheme to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        intent.extras?.let {
            // The default string is used only when the key is absent.
            artistName = it.getString("artist_name", getString(R.string.unknown_artist))!!
            albumId = it.getLong("album_id")
            albumName = it.getString("album_name", getString(R.string.unknown_album))!!
            albumYear = it.getInt("album_year", 0)
            // Null when no origin was passed; it is forwarded unchanged to the playlist navigator.
            playlistOrigin = it.getSerializable("playlist_origin") as PlaylistOrigin?
        }

        // Songs are taken before the image load starts, so the theming path finds them and skips
        // the query.
        loadSongs()
        loadAlbumImage()

        // Logged again on every resume.
        ScreenLogger.log("/PaginaAlbumOffline/", "$artistName/$albumName")
        AnalyticsTracker.trackScreen(this, "/PaginaAlbumOffline/")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.library_artist_album, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    public override fun onDestroy() {
        // The job is cancelled first so no coroutine touches views while teardown proceeds.
        job.cancel()
        AppEventBus.instance().unregister(this)
        AppEventBus.unregister(this)
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                super.onBackPressed()

                return true
            }

            R.id.overflow -> {
                val artist = albumData?.artist?.name ?: resources.getString(R.string.unknown_artist)
                val album = albumName

                // The sheet's callback sends the chosen start index, shuffle and play-next choices
                // straight to playSongs.
                OfflineAlbumBottomSheet(album, ImageLoader.with(this), artist) { startIndex, shuffle, playNext ->
                    playSongs(startIndex, shuffle, playNext)
                }.show(this)
            }

            // Queues the whole album after the current track instead of replacing the playlist.
            R.id.menu_play_next -> {
                playSongs(playNext = true)
            }

            R.id.menu_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)

                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // Registration runs on every resume, and only onDestroy undoes it.
        registerEventBus()

        ScreenLogger.log("/PaginaAlbumOffline/", "$artistName/$albumName")
    }

    public override fun onStart() {
        super.onStart()
        // Attached on start and detached on stop, so tracking covers only the visible period.
        ContentScrollTracker.attach(recyclerView)
    }

    public override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    companion object
}
