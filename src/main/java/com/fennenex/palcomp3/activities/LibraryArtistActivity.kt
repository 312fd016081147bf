/*
 * Shows the page of an artist from the local library: a collapsing header with cover and icon
 * images, a list of songs, albums and an artist section, and a play button. onCreate reads intent
 * extras and the artist held by CurrentArtist, then one main-thread coroutine runs fetchArtist,
 * which merges in the local record or a lookup result, and then loadArtist, which builds the
 * adapter, loads images and fills the adapter's binder. Cover loading tries the thumb URL, then
 * the fallback URL, then a placeholder, and applies the color that goes with the image that loaded
 * to the header, toolbar and binder. When the artist has no image URL and no remote id, its data
 * is fetched by name from the Letras API, its images are downloaded, and the record is broadcast
 * and saved. Fields such as songs, localArtist and defaultColor are filled by these coroutine
 * steps and read later by click handlers, and the coroutine job is cancelled in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.ads.SourceType
import com.fennenex.palcomp3.backend.graphql.models.Image
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.protobuf.letras.artistbase.Artist
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.glide.GlideImageDownloader
import com.fennenex.palcomp3.services.ArtistUpdatedBroadcastController
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import com.fennenex.utillibrary.CustomViews.ScrollableToolbarLayoutParams
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import unnamed.ActivityUtils
import unnamed.AlbumData
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.AppEventBus
import unnamed.ArtistItem
import unnamed.ArtistData
import unnamed.ArtistDataSource
import unnamed.ArtistImageModel
import unnamed.ArtistLookup
import unnamed.ArtistPageHelper
import unnamed.ArtistSectionAdapter
import androidx.core.content.ContextCompat
import unnamed.ColorParser
import unnamed.ContentClickListener
import unnamed.CurrentArtist
import unnamed.HeaderFooterRecyclerAdapter
import android.graphics.drawable.Drawable
import unnamed.ImageLoader
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.LocalArtist
import unnamed.applyArtist
import unnamed.colorValue
import unnamed.coverFile
import unnamed.fallbackColorValue
import unnamed.fallbackUrl
import unnamed.hasRemoteId
import unnamed.remoteId
import unnamed.setCoverTimestamp
import unnamed.setThumbTimestamp
import unnamed.thumbFile
import unnamed.thumbUrl
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.PlaylistNavigator
import com.fennenex.palcomp3.backend.player.PlaylistType
import unnamed.PodcastEpisodeDataSource
import unnamed.ScreenLogger
import unnamed.SongDataSource
import unnamed.SongListResolver
import unnamed.ViewUtils
import unnamed.bindView

/**
 * Acts as its own ContentClickListener for adapter clicks and as its own CoroutineScope, so every
 * launch here runs on the main thread under job.
 */
class LibraryArtistActivity : Hilt_LibraryArtistActivity(), ContentClickListener<Any>, CoroutineScope {

    private val scrollableToolbar: ScrollableToolbar by bindView(R.id.scrollable_toolbar)
    private val toolbarBackground: View by bindView(R.id.toolbar_background)
    private val overlay: View by bindView(R.id.overlay)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val playFab: FloatingActionButton by bindView(R.id.play_fab)
    private val coverImageView: ImageView by bindView(R.id.cover)
    private val iconImageView: ImageView by bindView(R.id.artist_icon)
    private val appBar: AppBarLayout by bindView(R.id.appbar)
    private val nameTextView: TextView by bindView(R.id.name)
    private val header: ViewGroup by bindView(R.id.artist_header)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    /**
     * Starts from a color resource in onCreate and is replaced by the artist's parsed color once a
     * cover loads or both cover attempts fail; the adapter gets whatever value it holds when
     * setupScrollableToolbar runs.
     */
    private var defaultColor: Int = 0
    private var adapter: ArtistSectionAdapter? = null
    /**
     * Filled only inside showArtist's posted block; until then playSong does nothing, so the play
     * button and song clicks have no effect.
     */
    private var songs: ArrayList<ArtistItem>? = null
    private var artist: ArtistData? = null
    /**
     * Set by fetchArtist, from the data source or from the lookup result; images and playlist
     * metadata are read from it.
     */
    private var localArtist: LocalArtist? = null
    private var playlistOrigin: PlaylistOrigin? = null
    private var pageHelper: ArtistPageHelper? = null
    /**
     * When the intent has extras but no such key, Bundle.getLong gives 0, so the field holds 0
     * rather than null in that case.
     */
    private var androidArtistId: Long? = null
    private var artistName: String? = null
    private var artistDns: String? = null

    @Inject
    lateinit var songDataSource: SongDataSource

    @Inject
    lateinit var podcastEpisodeDataSource: PodcastEpisodeDataSource

    @Inject
    lateinit var artistDataSource: ArtistDataSource
    /**
     * Parent of every coroutine launched from this activity; cancelling it in onDestroy stops
     * pending fetches, downloads and playlist building.
     */
    private val job = Job()

    /**
     * Coroutine bodies start on the main thread, so network, disk and download work is moved to
     * Dispatchers.IO with withContext or async.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Runs from loadArtist, after fetchArtist, so the adapter is built with the defaultColor in
     * place at that moment.
     */
    private fun setupScrollableToolbar() {
        adapter = ArtistSectionAdapter(this, this, defaultColor)
        recyclerView.adapter = adapter
        scrollableToolbar.setDependentRecyclerView(recyclerView)
        // step is the progress reported by the toolbar; alpha is 1 - step, so step 0.25 gives
        // alpha 0.75, and at exactly 1.0 the images are invisible and the FAB is hidden, while any
        // other value shows it.
        scrollableToolbar.setAnimatorForView(header, object : ScrollableToolbar.ScrollableToolbarAnimator {
            private var lastStep: Float = 0.0f

            override fun animate(view: View, step: Float) {
                // Repeated steps are skipped, so the alpha writes and FAB show or hide calls
                // happen only when the value changes.
                if (step == lastStep) return
                lastStep = step
                // Fades the header out as the toolbar collapses
                val alpha = (1.0f - step).coerceIn(0.0f, 1.0f)
                coverImageView.alpha = alpha
                overlay.alpha = alpha
                if (step == 1.0f) {
                    playFab.hide()
                } else {
                    playFab.show()
                }
            }
        })
        val headerFooterAdapter = recyclerView.adapter as HeaderFooterRecyclerAdapter
    }

    /**
     * Registers through both the default instance and the static register; onDestroy unregisters
     * both the same way.
     */
    private fun registerListeners() {
        AppEventBus.getDefault().register(this)
        AppEventBus.register(this)
    }

    /**
     * Returns quietly when no artist was resolved. The adapter must exist before showArtist, which
     * writes to its binder. Because loadImages is suspended while it may query the network and
     * download images, the songs and albums appear only after that work ends.
     */
    private suspend fun loadArtist() {
        val loadedArtist = artist ?: return
        artistDns = loadedArtist.dns
        setupScrollableToolbar()
        localArtist?.let { loadImages(it) }
        showArtist(loadedArtist)
        playFab.show()
    }

    /**
     * Runs in onCreate with the artist taken from CurrentArtist, before any fetch; loadCover in
     * loadImages may later load a different image into the same view.
     */
    private fun loadHeaderImage() {
        artist?.let {
            ImageLoader.with(this).load(ArtistImageModel(it, 1)).centerCrop().placeholder(R.drawable.img_placeholder_artist_gray).into(iconImageView)
        }
    }

    /**
     * c is read when each lambda runs, not when it is created, so loads that run after
     * updateArtistWithLetras see the fields it changed.
     */
    private suspend fun loadImages(c: LocalArtist) {
        // Used only to decide whether the remote lookup is needed; the image requests below read
        // thumbUrl and fallbackUrl directly.
        val coverUrl = c.thumbUrl ?: c.fallbackUrl
        val headImageExists = !c.coverUrl.isNullOrEmpty()
        val loadCover = {
            if (!ActivityUtils.isDestroyed(this)) {
                ImageLoader.with(iconImageView.context).load(c.coverUrl ?: "").diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().dontAnimate().placeholder(R.drawable.img_placeholder_artist_gray).into(iconImageView)
            }
        }
        // Shared by loadImage and its listener: set from colorValue before the request, replaced
        // by the fallback color on a failure, and applied when an image is ready.
        var colorInt = 0
        // Becomes true after the first failure, so a second failure goes to the placeholder branch
        // instead of retrying again. Example: thumb fails, so fallbackUrl is loaded; if that fails
        // too, the fallback color and cover_placeholder are shown.
        var fallbackImageLoaded = false
        val loadImage = {
            if (!ActivityUtils.isDestroyed(this)) {
                colorInt = ColorParser.parse(c.colorValue) ?: defaultColor
                ImageLoader.with(coverImageView.context).load(c.thumbUrl ?: "").diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(ColorDrawable(defaultColor)).dontAnimate().listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // Returning true tells Glide the failure was handled here, so the target's
                        // own failure handling is skipped.
                        if (ActivityUtils.isDestroyed(this@LibraryArtistActivity)) return true
                        colorInt = ColorParser.parse(c.fallbackColorValue) ?: defaultColor
                        if (fallbackImageLoaded) {
                            defaultColor = colorInt
                            applyColor(defaultColor)
                            coverImageView.setBackgroundColor(defaultColor)
                            coverImageView.setImageResource(R.drawable.cover_placeholder)
                        } else {
                            // First failure: retry once with the fallback image
                            fallbackImageLoaded = true
                            // The same listener object is passed again, so a failure of this
                            // request reaches the branch above with fallbackImageLoaded already
                            // true.
                            ImageLoader.with(coverImageView.context).load(c.fallbackUrl ?: "").diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(ColorDrawable(defaultColor)).dontAnimate().listener(this).into(coverImageView)
                        }
                        return true
                    }

                    // Returning false lets Glide put the drawable into coverImageView as usual.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        // colorInt is the colorValue color when the thumb loaded, or the
                        // fallbackColorValue color when the fallback image loaded after a failure.
                        defaultColor = colorInt
                        applyColor(defaultColor)
                        return false
                    }
                }).into(coverImageView)
            }
        }
        // The icon load is deferred through pageHelper's runWhenReady, not started directly.
        if (headImageExists) {
            pageHelper?.runWhenReady {
                loadCover()
            }
        }
        // The remote lookup runs only when the record has neither a thumb nor a fallback URL and
        // no remote id. The first artist returned by name is used, and a non-successful response
        // or an exception yields null.
        if (coverUrl.isNullOrEmpty() && !c.hasRemoteId()) {
            val artist = withContext(Dispatchers.IO) fetch@{
                try {
                    val response = PalcoApi.getLetrasApi().getArtistsByName(c.name).execute()
                    return@fetch if (response.isSuccessful) {
                        response.body()?.artistsList?.firstOrNull()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached only after an exception was caught and printed.
                return@fetch null
            }
            artist?.let {
                updateArtistWithLetras(c, it)
            }
            // The cover is scheduled here only when it was not scheduled above, so each call
            // schedules it at most once.
            if (!headImageExists) {
                pageHelper?.runWhenReady {
                    loadCover()
                }
            }
            // Runs after any remote update, so the request reads the record's fields as
            // updateArtistWithLetras left them.
            loadImage()
        } else {
            loadImage()
        }
    }

    /**
     * Does nothing unless the clicked item, the song list and the local record are all present.
     */
    private fun playSong(artistSong: ArtistItem?) {
        val artistSongs = songs
        val localArtist = localArtist
        if (artistSong != null && artistSongs != null && localArtist != null) {
            launch {
                val extras = Bundle()
                // remoteId is converted with toLong, so it must hold a numeric string or the
                // conversion throws inside the coroutine.
                if (localArtist.hasRemoteId()) {
                    localArtist.remoteId?.let {
                        extras.putString(ArtistPageHelper.Keys.ARTIST_ID.name, it.toLong().toString())
                    }
                }
                // The start index is looked up in the original ArtistItem list and applied to the
                // resolved list. An item that is not in the list gives -1, getOrNull(-1) is null,
                // and autoPlay becomes true.
                val songs = SongListResolver(songDataSource, podcastEpisodeDataSource).resolve(artistSongs)
                val startingIndex = artistSongs.indexOf(artistSong)
                PlaylistNavigator.create(this@LibraryArtistActivity, songs)
                        .withExtras(extras)
                        .startIndex(startingIndex)
                        .autoPlay((songs.getOrNull(startingIndex) as SongPlayable?)?.getSourceType() != SourceType.STREAMING)
                        .origin(playlistOrigin)
                        .build(PlaylistType.OFFLINE_ARTIST, localArtist.name, Image(localArtist.coverUrl, localArtist.coverUrl, localArtist.coverUrl, localArtist.colorValue))
                        .source(PlaylistSource.create())
                        .play()
            }
        }
    }

    /**
     * Called from the image listener callbacks and colors the header, the toolbar background and
     * the adapter's binder, then refreshes the binder.
     */
    private fun applyColor(color: Int) {
        header.setBackgroundColor(color)
        toolbarBackground.setBackgroundColor(color)
        adapter?.binder?.let {
            it.setColor(color)
            it.refresh()
        }
    }

    /**
     * contentType 1 plays the clicked song, 2 opens the album, and other values are ignored.
     */
    override fun onItemClick(view: View, contentType: Int, obj: Any) {
        if (contentType == 1) {
            playSong(obj as ArtistItem)
        } else if (contentType == 2) {
            val album = obj as AlbumData
            val artist = album.artistRef
            // The album's artist goes into CurrentArtist before the album screen starts.
            CurrentArtist.set(artist)
            val intent = Intent(this, LibraryAlbumActivity::class.java)
            // The album id is sent twice, as a one-element array under ALBUM_IDS and alone under
            // "album_id"; a null year is sent as 0.
            intent.putExtra(ArtistPageHelper.Keys.ALBUM_IDS.name, longArrayOf(album.id))
            intent.putExtra("album_id", album.id)
            intent.putExtra("album_name", album.name)
            intent.putExtra("artist_name", album.owner?.name)
            intent.putExtra("album_year", album.year ?: 0)
            startActivity(intent)
        }
    }

    /**
     * The play button gets its artist tint only when there is at least one song.
     */
    private fun showArtist(artist: ArtistData) {
        if ((artist.songs?.size ?: 0) > 0) {
            playFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.artist_play_color))
        }
        // The binder update is posted to the RecyclerView's queue, so it runs after the current
        // main-thread work has finished.
        recyclerView.post {
            adapter?.binder?.let {
                artist.songs?.let { songs ->
                    it.setSongs(songs)
                    this@LibraryArtistActivity.songs = songs
                }
                artist.albums?.let { albums ->
                    it.setAlbums(albums)
                }
                val name = artist.name
                // The artist section is filled with the artist's name only when it is non-empty;
                // the DNS control is visible when artistDns is known.
                if (!name.isNullOrEmpty()) {
                    it.setDnsVisible(artistDns != null)
                    it.setBio(name)
                }
                // The leftover height is computed from the lists the binder now holds, after the
                // setters above.
                it.setListHeight(computeListHeight(it.songs(), it.albums(), it.hasBio()))
                it.refresh()
            }
        }
    }

    /**
     * Copies the remote fields into c, then downloads the original head image and the thumb in
     * parallel on IO. A successful download stores its file and timestamp on c, and a failure
     * leaves c unchanged.
     */
    private suspend fun updateArtistWithLetras(c: LocalArtist, remoteArtist: Artist) {
        c.applyArtist(remoteArtist)
        coroutineScope {
            val downloader = GlideImageDownloader()
            val jobList = mutableListOf<Deferred<*>>()
            jobList.add(async(Dispatchers.IO) {
                downloader.download(this@LibraryArtistActivity, GlideImageDownloader.GlideImageCategory.LETRAS_ARTIST_COVERS, remoteArtist.headImage.original, remoteArtist.id.toLong(), object : GlideImageDownloader.GlideDownloadListener {
                    override fun onSuccess(fileUri: String, timestamp: Long) {
                        c.coverFile = fileUri
                        c.setCoverTimestamp(timestamp)
                    }

                    override fun onFailure() {}
                })
            })
            jobList.add(async(Dispatchers.IO) {
                downloader.download(this@LibraryArtistActivity, GlideImageDownloader.GlideImageCategory.LETRAS_ARTIST_LOGOS, remoteArtist.image.thumb, remoteArtist.id.toLong(), object : GlideImageDownloader.GlideDownloadListener {
                    override fun onSuccess(fileUri: String, timestamp: Long) {
                        c.thumbFile = fileUri
                        c.setThumbTimestamp(timestamp)
                    }

                    override fun onFailure() {}
                })
            })
            // Waits for both downloads, so the broadcast and the save below see their results.
            jobList.forEach { it.await() }
        }
        // The broadcast is skipped once the activity is destroyed, but the record is still saved.
        if (!ActivityUtils.isDestroyed(this)) {
            ArtistUpdatedBroadcastController.send(this, c)
        }
        withContext(Dispatchers.IO) {
            PlaylistApi(this@LibraryArtistActivity).saveArtist(c)
        }
    }

    /**
     * Only contentType 3 opens the full artist page, passing along the DNS, name and playlist
     * origin.
     */
    override fun onNavigate(contentType: Int) {
        if (contentType == 3) {
            val intent = Intent(this, ArtistActivity::class.java).apply {
                putExtra("artist_dns", artistDns)
                putExtra("artist_name", artistName)
                putExtra("playlist_origin", playlistOrigin)
            }
            startActivity(intent)
        }
    }

    override fun onContentAction(contentType: Int) {}

    /**
     * setContentView must come first, because every bound view is resolved from this layout;
     * defaultColor is set before the coroutine builds the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library_artist)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        defaultColor = ContextCompat.getColor(this, R.color.artist_default_color)
        val extras = intent.extras
        if (extras != null) {
            androidArtistId = extras.getLong("android_artist_id")
            artistName = extras.getString("artist_name")
            artistDns = extras.getString("artist_dns")
            playlistOrigin = extras.getSerializable("playlist_origin") as PlaylistOrigin?
        }
        artist = CurrentArtist.get() as ArtistData?
        if (artist?.dns == null) {
            artistDns?.let {
                artist?.dns = it
            }
        }
        if (artist?.androidIdText == null) {
            androidArtistId?.let {
                artist?.androidIdText = it.toString()
            }
        }
        nameTextView.text = artistName ?: getString(R.string.unknown_artist)
        loadHeaderImage()
        ScreenLogger.logScreen("/PaginaArtistaOffline/", artistName)
        AnalyticsTracker.trackScreen(this, "/PaginaArtistaOffline/")
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Plays the first song; before the songs are loaded, getOrNull gives null and playSong
        // does nothing.
        playFab.setOnClickListener {
            playSong(songs?.getOrNull(0))
        }
        // Fetching comes first so loadArtist sees the merged artist; if none could be found, the
        // error is only logged.
        launch {
            fetchArtist()
            if (artist != null) {
                loadArtist()
            } else {
                ScreenLogger.logError(IllegalStateException("External artist is null: (name=$artistName, androidId=$androidArtistId)"))
            }
        }
        // Shifts the app bar by the inset offset minus the status bar dimension. For example,
        // offset 80 and status bar 72 give a top margin of 8, and 8 is added to the toolbar
        // background's offset on each callback.
        ViewUtils.doOnInsets(appBar) { verticalOffset ->
            val statusBarHeight = resources.getDimension(R.dimen.statusbar_height).toInt()
            ViewUtils.setTopMargin(appBar, verticalOffset - statusBarHeight)
            val layoutParams = toolbarBackground.layoutParams as ScrollableToolbarLayoutParams
            layoutParams.offset += verticalOffset - statusBarHeight
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.library_artist, menu)
        // Adds the Cast route button to the menu item reserved for it.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    /**
     * The listeners registered in onResume are removed and the coroutine job is cancelled before
     * the activity is torn down.
     */
    override fun onDestroy() {
        AppEventBus.getDefault().unregister(this)
        AppEventBus.unregister(this)
        job.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Up navigation behaves like the back button.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            R.id.menu_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Listeners are registered and the screen is logged on every resume, not only on the first
     * start.
     */
    override fun onResume() {
        super.onResume()
        registerListeners()
        ScreenLogger.logScreen("/PaginaArtistaOffline/", artistName)
    }

    override fun onStart() {
        super.onStart()
        // The scroll tracker stays attached only between onStart and onStop.
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    // Screen height left over below the songs, albums and artist sections
    private fun computeListHeight(songs: List<ArtistItem>?, albums: List<AlbumData>?, hasBio: Boolean?): Int {
        val numAlbums = albums?.size ?: 0
        val numSongs = songs?.size ?: 0
        val hasBio = hasBio ?: false
        val padding = resources.getDimensionPixelSize(R.dimen.capa_horizontal_margin)
        val sectionTitleHeight = resources.getDimensionPixelSize(R.dimen.artist_section_title_text_height)
        val width = resources.displayMetrics.widthPixels
        // Starts from the screen height minus the action bar, status bar and header info. Example:
        // 2000 - (150 + 70 + 300) = 1480.
        var viewportHeight = resources.displayMetrics.heightPixels - (resources.getDimensionPixelSize(R.dimen.actionbar_height) + resources.getDimensionPixelSize(R.dimen.statusbar_height) + resources.getDimensionPixelSize(R.dimen.artist_page_library_header_info_height))
        if (numSongs > 0) {
            // With a 60 px title, five 100 px songs and 40 px padding: 1480 - (60 + 500 + 20) =
            // 900.
            viewportHeight -= sectionTitleHeight + numSongs * resources.getDimensionPixelSize(R.dimen.artist_page_library_song_height) + padding / 2
        }
        if (numAlbums > 0) {
            // Albums sit in two columns of square tiles. A width of 1080 and padding of 40 give
            // (1080 - 120) / 2 = 480 px per tile.
            val albumWidth = (width - 3 * padding) / 2
            val albumTitleTextSize = resources.getDimensionPixelSize(R.dimen.capa_album_title_text_size)
            val albumSubtitleTextSize = resources.getDimensionPixelSize(R.dimen.capa_album_subtitle_text_size)
            // Rounding up counts an odd last album as a row of its own. A single album still
            // counts as one row.
            viewportHeight -= sectionTitleHeight + albumWidth * ((numAlbums + 1) / 2).coerceAtLeast(1) + padding / 2
        }
        if (hasBio) {
            val bioTitleSize = resources.getDimensionPixelSize(R.dimen.artist_library_offline_title_text_size)
            val bioContentSize = resources.getDimensionPixelSize(R.dimen.artist_library_offline_subtitle_text_size)
            // The artist section takes three paddings of height.
            viewportHeight -= 3 * padding
        }
        // Continuing the example with three albums: 900 - (60 + 2 * 480 + 20) = -140, which is
        // clamped to 0.
        return viewportHeight.coerceAtLeast(0)
    }

    /**
     * Uses the intent's Android id, or else the artist's own id, and stops when neither exists. A
     * local record, when found, becomes localArtist and is attached to the artist, and a bare
     * ArtistData is built from it when there was no artist.
     */
    private suspend fun fetchArtist() {
        val androidId = androidArtistId ?: artist?.id ?: return
        var artist = this.artist
        val foundArtist = artistDataSource.findById(androidId)
        if (foundArtist != null) {
            val local: LocalArtist = foundArtist
            localArtist = foundArtist
            if (artist == null) {
                artist = ArtistData(androidId, foundArtist.name)
            }
            artist?.attachLocal(local)
        }
        // An artist that already has songs is kept as is, and the lookup is skipped.
        if (artist?.songs?.isNotEmpty() == true) {
            this.artist = artist
            return
        }
        this.artist = withContext(Dispatchers.IO) lookup@{
            val lookup = ArtistLookup(this@LibraryArtistActivity)
            // A positive id searches by id; a missing id or 0 falls back to a search by the
            // intent's name.
            if (androidArtistId != null && androidArtistId!! > 0) {
                lookup.searchById(androidArtistId!!.toString())
            } else {
                lookup.searchByName(artistName)
            }
            val dns = artist?.dns
            // When the lookup finds nothing, the artist built from the local record above is kept,
            // or null if there was none. Any dns
            // known before the lookup is copied onto the result.
            return@lookup lookup.results().getOrNull(0)?.apply {
                if (dns != null) {
                    this.dns = dns
                }
                // The found artist's own local form replaces the record loaded above.
                this@LibraryArtistActivity.localArtist = toLocal()
            } ?: artist
        }
    }
}
