/*
 * Shows a Letras artist or album page: onCreate reads the intent extras, builds five list adapters
 * behind one CompositeAdapter, and starts loadData. loadData sends three requests in parallel: the
 * artist or album data, related artists, and related playlists. They share the youtubeInitHandler
 * counter, which is raised three times before any request and lowered once per finished or skipped
 * request. The counter was built with postShowContent as its callback, which runs showContent on
 * the UI thread. showContent picks the song list, loads the header image and its palette color,
 * then fills every adapter. Tapping a clip loads an embedded YouTube view, and state changes from
 * that view drive its slide-in and collapse animations.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.RelatedArtistsByLetrasResponse
import com.fennenex.palcomp3.backend.graphql.models.RelatedPlaylistsByLetrasResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.protobuf.letras.album.Album
import com.fennenex.palcomp3.backend.protobuf.letras.artist.Artist
import com.fennenex.palcomp3.backend.protobuf.letras.songbase.Song
import com.fennenex.palcomp3.customviews.YoutubeVideoView
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.NetworkErrorView
import unnamed.ImageSizeType
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import com.fennenex.utillibrary.CustomViews.ScrollableToolbarLayoutParams
import com.fennenex.utillibrary.IO.NetworkConnection
import java.util.ArrayList
import unnamed.ActivityUtils
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.GraphQLCallback
import unnamed.AppEventBus
import unnamed.ColorCache
import androidx.core.content.ContextCompat
import unnamed.CustomSizeImage
import unnamed.DebugMessages
import unnamed.DisclaimerAdapter
import unnamed.FaqAdapter
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.bumptech.glide.Glide
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.ImageTarget
import unnamed.LoadingIndicator
import unnamed.CompositeAdapter
import unnamed.NetworkErrorViewController
import unnamed.PaletteBitmap
import unnamed.PaletteBitmapTranscoder
import unnamed.ColorApproximator
import unnamed.RelatedArtistAdapter
import unnamed.RelatedPlaylistAdapter
import unnamed.ScreenLogger
import unnamed.TransitionHelper
import unnamed.TransitionPair
import unnamed.VideoClipAdapter
import unnamed.ViewUtils

/**
 * Reads the extras artist_type (a Type), artist_id and artist_dns, and optionally album_dns,
 * album_name, letras_song_id, artist_image_url and artist_name. The state set in onCreate is then
 * read by loadData, showContent and the click handlers.
 */
class LetrasArtistActivity : PalcoBaseActivity() {

    /**
     * Chooses which request loadData sends and which model showContent reads; onCreate also makes
     * the header image oval only for ARTIST.
     */
    enum class Type { ARTIST, ALBUM }

    /**
     * Each of these view getters calls findViewById on every access, so they are usable only after
     * setContentView in onCreate.
     */
    private val recyclerView: RecyclerView
        get() = findViewById(R.id.recycler_view)

    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    private val scrollableToolbar: ScrollableToolbar
        get() = findViewById(R.id.scrollable_toolbar)

    private val appBarLayout: AppBarLayout
        get() = findViewById(R.id.appbar_layout)

    private val youtubeVideoView: YoutubeVideoView
        get() = findViewById(R.id.youtube_video_view)

    private val backgroundView: View
        get() = findViewById(R.id.background_view)

    private val artistContainer: ViewGroup
        get() = findViewById(R.id.artist_container)

    private val artistName: TextView
        get() = findViewById(R.id.artist_name)

    private val songName: TextView
        get() = findViewById(R.id.song_name)

    private val artistImage: RoundedImageView
        get() = findViewById(R.id.artist_image)

    private val errorView: NetworkErrorView
        get() = findViewById(R.id.error_view)

    private val loading: ButteryProgressBar
        get() = findViewById(R.id.progress_bar)

    /**
     * Only the model that matches type gets set, and only by a successful request; showContent
     * treats both being null as a failed load.
     */
    private var artist: Artist? = null
    private var album: Album? = null
    /**
     * Starting value for dominantColor, and the color handed to the palette transcoder.
     */
    private var fallbackColor = 0
    /**
     * Replaced by the first palette color of the header image; the adapters read it in
     * setupAdapters.
     */
    private var dominantColor = 0
    /**
     * Last error from any of the three requests, cleared at the start of each loadData;
     * showNetworkError fills it in when it is still null.
     */
    private var networkError: NetworkError? = null
    private var albumDns: String? = null
    private var albumName: String? = null
    /**
     * A value of null or 0 means no clip is preselected.
     */
    private var letrasSongId: Int? = null
    private var type: Type? = null
    /**
     * A URL passed in the extras takes precedence over the thumbnail URL from the response.
     */
    private var artistImageUrl: String? = null
    private var colorCache = ColorCache()
    private lateinit var networkErrorHandler: NetworkErrorViewController
    private lateinit var disclaimerAdapter: DisclaimerAdapter
    private lateinit var videoClipAdapter: VideoClipAdapter
    private lateinit var faqAdapter: FaqAdapter
    private lateinit var relatedPlaylistAdapter: RelatedPlaylistAdapter
    private lateinit var relatedArtistAdapter: RelatedArtistAdapter
    private lateinit var multipleAdapter: CompositeAdapter
    private var defaultElevation = 0f
    /**
     * These three fields only build the log message for back presses that are blocked while the
     * YouTube player initializes.
     */
    private var createdAtMillis: Long = 0
    private var backPressCount = 0
    private var backPressMessage: String = ""

    private val screenPath = "/OtherArtist"

    /**
     * Shared pending-work counter for the three requests in loadData.
     */
    private val youtubeInitHandler = LoadingIndicator { postShowContent() }

    /**
     * Empty until the related requests succeed; each success replaces the whole list.
     */
    private var relatedPlaylists = arrayListOf<Playlist>()
    private var relatedArtists = arrayListOf<com.fennenex.palcomp3.backend.graphql.models.Artist>()

    /**
     * Elevation exists only from Lollipop on, so older devices skip it; elevation stays zero while
     * the video view animates.
     */
    private fun clearElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.elevation = 0f
            youtubeVideoView.elevation = 0f
        }
    }

    /**
     * End action of the collapse animation: removes the view from layout and puts both elevations
     * back to defaultElevation.
     */
    private fun hideVideoAndRestoreElevation() {
        youtubeVideoView.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.elevation = defaultElevation
            youtubeVideoView.elevation = defaultElevation
        }
    }

    /**
     * Both the success and the failure path end in setupAdapters, so the list fills even when the
     * image fails to load.
     */
    private fun loadHeaderImage(thumbUrl: String, name: String, songs: List<Song>) {
        // Called after the async requests finish, so it returns early if the activity is already
        // gone.
        if (ActivityUtils.isDestroyed(this)) return

        setArtistName(name)
        setSubtitle(null, albumName)

        // The response thumbnail is used only when the extras gave no image URL.
        if (artistImageUrl.isNullOrEmpty()) {
            artistImageUrl = thumbUrl
        }

        // Built before the load starts, with fallbackColor, the shared colorCache and the same URL
        // Glide loads.
        val transcoder = PaletteBitmapTranscoder(this, ColorApproximator.getColorApproximator(), fallbackColor, colorCache, artistImageUrl)
        Glide.with(this)
            .asBitmap()
            .load(artistImageUrl)
            .dontAnimate()
            .placeholder(R.drawable.img_placeholder_artist)
            .listener(object : ImageLoadListener<String, Bitmap>() {
                // On failure the header keeps its placeholder and dominantColor keeps its current
                // value.
                override fun onLoadFailed(e: Exception?, model: String?) {
                    setupAdapters(name, songs)
                }
            })
            .into(object : ImageTarget<Bitmap>(artistImage) {
                // A null bitmap gives a null resource, which clears the image. When the palette
                // returns colors, the first one becomes dominantColor and paints the background
                // before setupAdapters runs, so the adapters get the new color.
                override fun setResource(bitmap: Bitmap?) {
                    val resource = bitmap?.let { transcoder.transcode(it) }
                    artistImage.setImageBitmap(resource?.bitmap)
                    resource?.colors?.let { colors ->
                        colors.firstOrNull()?.let { dominantColor = it; backgroundView.setBackgroundColor(it) }
                    }
                    setupAdapters(name, songs)
                }
            })
    }

    /**
     * Pushes the data and dominantColor into each section, then refreshes the composite list once
     * at the end.
     */
    private fun setupAdapters(name: String?, songs: List<Song>) {
        scrollableToolbar.setAnimatorForView(artistContainer, object : ScrollableToolbar.ScrollableToolbarAnimator {
            var lastStep = 0f

            override fun animate(view: View, step: Float) {
                // Skips the alpha update when the toolbar reports the same step again.
                if (step == lastStep) return
                lastStep = step

                // Alpha goes from 1 at step 0 down to 0 at step 0.6
                artistImage.alpha = 1 - step / 0.6f
            }
        })

        disclaimerAdapter.setArtistName(name)
        videoClipAdapter.setType(type)
        videoClipAdapter.setDominantColor(dominantColor)
        videoClipAdapter.setOnVideoClipClickListener { song, play -> onVideoClipClick(song, play) }
        // Sorts a copy by hits in descending order, leaving the caller's list untouched; for
        // example, hits 10, 50 and 30 become 50, 30, 10.
        val sortedSongs = ArrayList(songs)
        if (sortedSongs.size > 1) {
            sortedSongs.sortWith(Comparator { o1, o2 -> compareValues(o2.hits, o1.hits) })
        }
        videoClipAdapter.setSongs(sortedSongs)
        // Bundle.getInt returns 0 for a missing key, so 0 is treated the same as no selection.
        if (letrasSongId != null && letrasSongId != 0) videoClipAdapter.setSelectedSongId(letrasSongId)
        relatedArtistAdapter.setArtists(relatedArtists)
        relatedArtistAdapter.setDominantColor(dominantColor)
        relatedArtistAdapter.setOnArtistClickListener { view, artist -> onArtistClick(view, artist) }
        relatedPlaylistAdapter.setPlaylists(relatedPlaylists)
        relatedPlaylistAdapter.setDominantColor(dominantColor)
        relatedPlaylistAdapter.setOnPlaylistClickListener { view, playlist -> onPlaylistClick(view, playlist) }
        faqAdapter.setDominantColor(dominantColor)
        faqAdapter.setItems(buildFaqItems())
        faqAdapter.setOnFaqExpandedListener { onFaqExpanded(it) }

        // One notifyDataSetChanged on the composite adapter redraws every section after the
        // setters above.
        multipleAdapter.notifyDataSetChanged()
    }

    /**
     * Called from onResume; onDestroy undoes both registrations.
     */
    private fun registerBus() {
        AppEventBus.getInstance().register(this)
        AppEventBus.register(this)
    }

    /**
     * Opens ArtistActivity for the tapped related artist. When the artist has a non-empty
     * highlight image URL, the activity starts without a shared-element transition. Otherwise the
     * tapped logo is animated into the new screen. TextUtils.isEmpty treats a null URL as empty.
     */
    private fun onArtistClick(view: View, artist: com.fennenex.palcomp3.backend.graphql.models.Artist) {
        val intent = Intent(this, ArtistActivity::class.java)
        intent.putExtra("playlist_origin", PlaylistOrigin.LetrasArtist())
        intent.putExtra("artist_dns", artist.dns)
        intent.putExtra("artist_name", artist.name)
        intent.putExtra(ImageLoader.Extra.CUSTOM_SIZE.name, CustomSizeImage(ImageSizeType.ARTIST, artist.thumbnail))
        intent.putExtra("artist_transition_type", 0)
        if (!TextUtils.isEmpty(artist.highlightImage?.medium?.url)) {
            startActivity(intent)
        } else {
            val pair = TransitionPair.of<View>(view.findViewById(R.id.artist_logo), resources.getString(R.string.transition_artist_logo))
            TransitionHelper.getInstance().addPair(pair).start(this, intent)
        }
    }

    /**
     * Scrolls to the row after the position reported by the FAQ listener.
     */
    private fun onFaqExpanded(position: Int) {
        recyclerView.smoothScrollToPosition(position + 1)
    }

    /**
     * Opens PlaylistActivity with the playlist id, name, song total and cover color, and always
     * animates the tapped cover as a shared element.
     */
    private fun onPlaylistClick(view: View, playlist: Playlist) {
        val intent = Intent(this, PlaylistActivity::class.java)
        intent.putExtra("playlist_id", playlist.id)
        intent.putExtra("playlist_name", playlist.name)
        intent.putExtra("playlist_musics_count", playlist.songs?.total)
        intent.putExtra("playlist_dominant_color", playlist.coverRectangular?.dominantColor)
        intent.putExtra("playlist_origin", PlaylistOrigin.LetrasArtist())
        intent.putExtra(ImageLoader.Extra.CUSTOM_SIZE.name, CustomSizeImage(ImageSizeType.PLAYLIST_FULL, playlist.coverRectangular))
        val p1 = TransitionPair.of<View>(view.findViewById(R.id.playlist_image), resources.getString(R.string.transition_playlist_logo))
        TransitionHelper.getInstance().addPair(p1).start(this, intent)
    }

    /**
     * Runs on the UI thread through postShowContent. An artist with no songs, or an album whose
     * discs hold no songs, is shown as a network error instead of content.
     */
    private fun showContent() {
        if (ActivityUtils.isDestroyed(this)) return
        loading.visibility = View.GONE

        when (type) {
            Type.ARTIST -> {
                if (null != artist) {
                    if (artist!!.songsCount > 0) {
                        loadHeaderImage(
                            thumbUrl = artist!!.artist.image.thumb,
                            name = artist!!.artist.name,
                            songs = artist!!.songsList
                        )
                    } else showNetworkError()
                }
            }
            Type.ALBUM -> {
                if (null != album) {
                    // Joins the songs of all discs in disc order; for example, discs with 2 and 3
                    // songs give a list of 5. An album entry without a full song record becomes a
                    // Song that carries only the name.
                    val songList = arrayListOf<Song>()
                    val disks = album!!.discsList
                    for (disk in disks) {
                        val albumSongs = disk.songsList
                        val songs = albumSongs
                            .map { albumSong ->
                                if (albumSong.hasSong()) albumSong.song
                                else Song.newBuilder().setName(albumSong.name).build()
                            }
                        songList.addAll(songs)
                    }

                    if (songList.size > 0) {
                        loadHeaderImage(
                            thumbUrl = album!!.album.image.thumb,
                            name = album!!.album.artistName,
                            songs = songList
                        )
                    } else showNetworkError()
                }
            }
            else -> {
            }
        }

        // Neither model arrived, so the stored error is shown as it is, without the connectivity
        // check that showNetworkError makes.
        if (null == album && null == artist) {
            networkErrorHandler.showError(networkError)
        }
    }

    /**
     * The YouTube search query is the artist name, a space, and the song title, for example "Name
     * Title". The subtitle then shows the album in bold followed by the song.
     */
    private fun onVideoClipClick(song: Song, fullscreen: Boolean) {
        when (type) {
            Type.ARTIST -> {
                if (null != artist) {
                    youtubeVideoView.load("${artist!!.artist.name} ${song.name}", fullscreen)
                    setSubtitle(song.name, albumName)
                }
            }
            Type.ALBUM -> {
                if (null != album) {
                    youtubeVideoView.load("${album!!.album.artistName} ${song.name}", fullscreen)
                    setSubtitle(song.name, albumName)
                }
            }
            else -> {
            }
        }
    }

    /**
     * LOADING coming from INVISIBLE slides the player in, INVISIBLE slides it out, and PLAY_NEXT
     * advances to the next clip in the adapter.
     */
    private fun onYoutubeViewStateChanged(
        oldState: YoutubeVideoView.PlaybackState?,
        state: YoutubeVideoView.PlaybackState
    ) {
        when (state) {
            YoutubeVideoView.PlaybackState.LOADING -> if (oldState === YoutubeVideoView.PlaybackState.INVISIBLE) {
                // Waits for the next pre-draw so that the laid-out height is known. The listener
                // removes itself, so it runs once. The view starts shifted up by half its height
                // and moves to 0 over 180 ms; a 400 px view starts at -200.
                youtubeVideoView.viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {

                        private fun clearElevationOnStart() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                appBarLayout.elevation = 0f
                                youtubeVideoView.elevation = 0f
                            }
                        }

                        private fun restoreElevationOnEnd() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                appBarLayout.elevation = defaultElevation
                                youtubeVideoView.elevation = defaultElevation
                            }
                        }

                        override fun onPreDraw(): Boolean {
                            youtubeVideoView.viewTreeObserver?.removeOnPreDrawListener(this)
                            youtubeVideoView.translationY =
                                -(youtubeVideoView.height / 2f)

                            youtubeVideoView.animate()
                                .setDuration(180)
                                .scaleY(1f)
                                .translationY(0f)
                                .withStartAction { clearElevationOnStart() }
                                .withEndAction { restoreElevationOnEnd() }
                                .start()
                            // Returning true lets this frame draw.
                            return true
                        }
                    })
            }
            // Clears the playing marker in the list, then shrinks scaleY to 0 while moving the
            // view up by half its height, and hides it when the animation ends.
            YoutubeVideoView.PlaybackState.INVISIBLE -> {
                videoClipAdapter.clearPlaying()

                youtubeVideoView.animate()
                    .setDuration(180)
                    .scaleY(0f)
                    .translationY(-(youtubeVideoView.height / 2f))
                    .withStartAction { clearElevation() }
                    .withEndAction { hideVideoAndRestoreElevation() }
                    .start()
            }
            YoutubeVideoView.PlaybackState.PLAY_NEXT -> {
                videoClipAdapter.playNext()
            }
            else -> {
            }
        }
    }

    /**
     * While the player is still initializing, back presses are swallowed and counted. The first
     * back press allowed after that logs the counted message once as an exception, then goes back.
     */
    private fun handleBack() {
        if (youtubeVideoView.waitingForInitialize){
            backPressCount += 1
            backPressMessage = "Back button blocked $backPressCount times due to Youtube initialization.\n${(System.currentTimeMillis() - createdAtMillis)}ms has passed after the activity creation"
        }else {
            if (backPressCount > 0) {
                ScreenLogger.logException(RuntimeException(backPressMessage))
            }
            super.onBackPressed()
        }
    }

    /**
     * Builds the subtitle. With neither value it is empty. With an album it is the album in bold,
     * plus " - " and the song when one is given; album A and song S give "<b>A</b> - S". With only
     * a song it is the plain title.
     */
    private fun setSubtitle(songTitle: String?, albumName: String?) {
        val sourceString: CharSequence? = when {
            songTitle.isNullOrEmpty() && albumName.isNullOrEmpty() -> ""
            albumName.isNullOrEmpty().not() -> {
                when {
                    songTitle.isNullOrEmpty() -> Html.fromHtml("<b>$albumName</b>")
                    else -> Html.fromHtml("<b>$albumName</b> - $songTitle")
                }
            }
            else -> songTitle
        }

        // The line is visible only when there is text to show.
        ViewUtils.setVisible(songName, sourceString?.isNotEmpty() == true)
        songName.text = sourceString
    }

    private fun setArtistName(name: String?) {
        artistName.text = name
    }

    /**
     * An error reported by a request wins; otherwise the error is inferred from connectivity, as
     * server error when online and no connection when offline.
     */
    private fun showNetworkError() {
        if (null == networkError) {
            networkError = if (NetworkConnection.isInternetAvailable(this)) {
                NetworkError.SERVER_ERROR
            } else {
                NetworkError.NO_CONNECTION
            }
        }

        networkErrorHandler.showError(networkError)
    }

    /**
     * Returns without loading anything when artist_id is missing. All three increments happen
     * before any request is sent, so a request that finishes early cannot lower the count while
     * the others are still being set up.
     */
    private fun loadData(artistDns: String?, artistId: Int?) {
        if (artistId == null) return

        loading.visibility = View.VISIBLE
        // Cleared so that an error from an earlier attempt is not shown after a retry.
        networkError = null

        youtubeInitHandler.increment() // First: Album/Artist data
        youtubeInitHandler.increment() // Second: Related Artist
        youtubeInitHandler.increment() // Third: Related Playlists

        when (type) {
            Type.ARTIST -> {
                if (null != artistDns) {
                    PalcoApi.getLetrasApi()
                        .getArtist(artistDns)
                        .enqueue(object : GraphQLCallback<Artist>() {
                            override fun onError(error: NetworkError?, code: Int) {
                                networkError = error
                                youtubeInitHandler.decrement()
                            }

                            override fun onSuccess(element: Artist?) {
                                artist = element
                                youtubeInitHandler.decrement()
                            }
                        })
                } else youtubeInitHandler.decrement()
            }
            Type.ALBUM -> {
                if (null != albumDns) {
                    PalcoApi.getLetrasApi()
                        .getAlbum(artistDns, albumDns)
                        .enqueue(object : GraphQLCallback<Album>() {
                            override fun onError(error: NetworkError?, code: Int) {
                                networkError = error
                                youtubeInitHandler.decrement()
                            }

                            override fun onSuccess(element: Album?) {
                                album = element
                                youtubeInitHandler.decrement()
                            }
                        })
                } else youtubeInitHandler.decrement()
            }
            else -> {
            }
        }

        // Fetch related artist
        GraphQLService
            .getRelatedArtistsByLetras(artistId, 4)
            .enqueue(object : GraphQLCallback<GraphQLResponse<RelatedArtistsByLetrasResponse>>() {
                override fun onError(error: NetworkError?, code: Int) {
                    ScreenLogger.log(error.toString())
                    // A failed related request also sets networkError; that error is shown only if
                    // the main data also failed.
                    networkError = error
                    youtubeInitHandler.decrement()
                }

                override fun onSuccess(element: GraphQLResponse<RelatedArtistsByLetrasResponse>?) {
                    // A response with no data keeps the current list.
                    element?.data?.getNodes()?.let { relatedArtists = it }
                    youtubeInitHandler.decrement()
                }
            })

        // Fetch related playlists
        GraphQLService
            .getRelatedPlaylistsByLetras(artistId, 4)
            .enqueue(object : GraphQLCallback<GraphQLResponse<RelatedPlaylistsByLetrasResponse>>() {
                override fun onError(error: NetworkError?, code: Int) {
                    ScreenLogger.log(error.toString())
                    networkError = error
                    youtubeInitHandler.decrement()
                }

                override fun onSuccess(element: GraphQLResponse<RelatedPlaylistsByLetrasResponse>?) {
                    element?.data?.getNodes()?.let { relatedPlaylists = it }
                    youtubeInitHandler.decrement()
                }
            })
    }

    private fun trackScreen() {
        AnalyticsTracker.logScreenView(this, screenPath)
    }

    /**
     * While a video is active, meaning it is neither INVISIBLE nor READY, back first leaves
     * fullscreen, or else closes the video and resets the subtitle to the album. Only when no
     * video is active does it reach handleBack.
     */
    override fun onBackPressed() {
        if (youtubeVideoView.state != YoutubeVideoView.PlaybackState.INVISIBLE
            && youtubeVideoView.state != YoutubeVideoView.PlaybackState.READY
        ) {
            if (youtubeVideoView.isInFullscreen()) {
                youtubeVideoView.closeFullscreen()
            } else {
                youtubeVideoView.close()
                videoClipAdapter.clearPlaying()
                setSubtitle(null, albumName)
            }
        } else {
            handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_letras_artist)

        // Shifts the toolbar by the top inset minus the status-bar dimension, and moves the
        // header's scroll offset by the same amount. An inset of 96 px with a 72 px dimension
        // moves both by 24 px.
        ViewUtils.doOnTopInset(toolbar) { paddingTop ->
            toolbar.translationY = paddingTop.toFloat() - resources.getDimension(R.dimen.statusbar_height)
            (artistContainer.layoutParams as ScrollableToolbarLayoutParams).offset += paddingTop.toFloat() - resources.getDimension(R.dimen.statusbar_height)
        }

        trackScreen()

        youtubeVideoView.onStateChangedListener = { old, new ->
            onYoutubeViewStateChanged(
                old,
                new
            )
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        fallbackColor = ContextCompat.getColor(this, R.color.dominant_color_fallback_1)
        dominantColor = fallbackColor
        backgroundView.setBackgroundColor(fallbackColor)
        defaultElevation = resources.getDimension(R.dimen.default_elevation)

        val bundle = intent.extras
        val artistDns = bundle?.getString("artist_dns")
        // When the bundle exists but has no artist_id, getInt gives 0 rather than null.
        val artistId = bundle?.getInt("artist_id")
        type = bundle?.getSerializable("artist_type") as Type
        albumDns = bundle?.getString("album_dns")
        albumName = bundle?.getString("album_name")
        letrasSongId = bundle?.getInt("letras_song_id")
        artistImageUrl = bundle?.getString("artist_image_url")
        setArtistName(bundle?.getString("artist_name", ""))
        // Round header image for artists, rectangular for albums.
        artistImage.setOval(type == Type.ARTIST)
        disclaimerAdapter = DisclaimerAdapter(this)
        videoClipAdapter = VideoClipAdapter(this, type)
        faqAdapter = FaqAdapter(this)
        relatedArtistAdapter = RelatedArtistAdapter(this)
        relatedPlaylistAdapter = RelatedPlaylistAdapter(this)
        // The section adapters are passed in this order: disclaimer, clips, related artists,
        // related playlists, FAQ.
        multipleAdapter = CompositeAdapter(
            *arrayOf(
                disclaimerAdapter,
                videoClipAdapter,
                relatedArtistAdapter,
                relatedPlaylistAdapter,
                faqAdapter
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = multipleAdapter

        // Ties the collapsing toolbar to the list scroll; the animator set in setupAdapters reacts
        // to that scroll.
        scrollableToolbar.dependentRecyclerView = recyclerView

        networkErrorHandler = NetworkErrorViewController(this, errorView)
        // A retry repeats loadData with the same extras, which raises the counter three more
        // times.
        networkErrorHandler.setOnRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                loadData(artistDns, artistId)
            }
        })

        loadData(artistDns, artistId)
        // Set after the requests are sent; the back-press and destroy messages measure from this
        // time.
        createdAtMillis = System.currentTimeMillis()
    }

    /**
     * runOnUiThread runs the call at once when already on the UI thread; otherwise it posts the
     * call to that thread.
     */
    private fun postShowContent() {
        runOnUiThread { this.showContent() }
    }

    /**
     * When the activity is destroyed while the player is still initializing, the elapsed time is
     * logged as an exception and also shown as a debug message.
     */
    override fun onDestroy() {
        AppEventBus.getInstance().unregister(this)
        AppEventBus.unregister(this)
        if (youtubeVideoView.waitingForInitialize){
            val crashMessage = "onDestroy() while YouTube initialization. PalcoMP3 will probably crash.\n" +
                    "${(System.currentTimeMillis() - createdAtMillis)}ms has passed after the activity creation"
            ScreenLogger.logException(RuntimeException(crashMessage))
            DebugMessages.show(this, crashMessage)
        }
        super.onDestroy()
    }

    /**
     * The toolbar up arrow goes straight to handleBack, so unlike the system back button it does
     * not close an open video first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            handleBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers with the event bus on each resume and starts the YouTube player setup when it is
     * still needed.
     */
    override fun onResume() {
        super.onResume()
        registerBus()
        youtubeVideoView.initializeYoutubePlayerIfNeeded()
    }

    /**
     * Each call builds a new list of three question and answer pairs from string resources.
     */
    private fun buildFaqItems(): List<Pair<String, String>> {
        val res = resources
        return listOf(
            res.getString(R.string.faq_question_1) to res.getString(R.string.faq_answer_1),
            res.getString(R.string.faq_question_2) to res.getString(R.string.faq_answer_2),
            res.getString(R.string.faq_question_3) to res.getString(R.string.faq_answer_3)
        )
    }
}
