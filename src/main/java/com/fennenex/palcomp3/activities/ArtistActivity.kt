package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.SocialNetwork
import com.fennenex.palcomp3.backend.graphql.models.SongSortByEnum
import com.fennenex.palcomp3.backend.graphql.models.Story
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaybackController
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.frontend.bottomsheets.lists.ArtistBottomSheet
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEventBus
import unnamed.DownloadAll
import unnamed.DownloadDialog
import unnamed.GraphQLCallback
import unnamed.ImageLoader
import unnamed.PlaylistNavigator
import unnamed.ScreenLogger
import unnamed.bindView

/**
 * The artist page: header, the week's most played songs, and the sections that open its pages
 * (songs, albums, photos, events, playlists, Twitter, contact). Opened with the extras artist_dns,
 * artist_name, artist_relay_id, playlist_origin and filter_origin.
 */
class ArtistActivity : Hilt_ArtistActivity(), PlaybackController.Listener {

    companion object {
        /** How many of the top songs the page lists; the rest are on ArtistSongsActivity. */
        const val TOP_SONGS = 5
    }

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val artistImage: ImageView by bindView(R.id.artist_image)
    private val artistName: TextView by bindView(R.id.artist_name)
    private val suspensionMessage: TextView by bindView(R.id.suspension_message)
    private val storiesButton: View by bindView(R.id.artist_stories)
    private val loading: View by bindView(R.id.loading)
    private val errorView: TextView by bindView(R.id.error_message)
    private val content: View by bindView(R.id.content)
    private val playFab: FloatingActionButton by bindView(R.id.play_fab)
    private val songsContainer: LinearLayout by bindView(R.id.songs_container)
    private val albumsContainer: LinearLayout by bindView(R.id.albums_container)
    private val photosContainer: LinearLayout by bindView(R.id.photos_container)
    private val eventsContainer: LinearLayout by bindView(R.id.events_container)
    private val playlistsContainer: LinearLayout by bindView(R.id.playlists_container)

    private var artistDns = ""
    private var name = ""
    var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null
    var artist: Artist? = null
    var stories: List<Story>? = null
    var playbackController: PlaybackController? = null
    private var songs: List<Song> = emptyList()
    private var anySongDownloaded = false
    private var isFavorite = false
    private var downloadStarted = false

    val isAnySongDownloaded: Boolean
        get() = anySongDownloaded

    fun setAnySongDownloaded(downloaded: Boolean) {
        anySongDownloaded = downloaded
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist)
        intent.extras?.let {
            artistDns = it.getString("artist_dns", "")
            name = it.getString("artist_name", "")
            playlistOrigin = it.getSerializable("playlist_origin") as PlaylistOrigin?
            filterOrigin = it.getString("filter_origin")
        }
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = name
        }
        artistName.text = name
        playFab.setOnClickListener { playAt(0, false, false, false, false) }
        storiesButton.setOnClickListener { artist?.let { a -> stories?.let { StoriesExhibitionUpdater(it, this, a, 0).update() } } }
        bindSection(R.id.artist_all_songs, ArtistSongsActivity::class.java)
        bindSection(R.id.artist_albums, ArtistAlbumsActivity::class.java)
        bindSection(R.id.artist_photos, ArtistPhotoAlbumsActivity::class.java)
        bindSection(R.id.artist_events, ArtistSchedulesActivity::class.java)
        bindSection(R.id.artist_playlists, RelatedPlaylistsActivity::class.java)
        bindSection(R.id.artist_twitter, ArtistTwitterActivity::class.java)
        findViewById<View>(R.id.artist_contact).setOnClickListener {
            artist?.let { startActivity(ParamsManager.asJson().createIntent(this, ArtistContactActivity::class.java, ArtistContactActivity.ArtistParams(it.id.toString()))) }
        }
        ScreenLogger.logScreen("/PaginaArtista", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s", artistDns))
        fetchArtist()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artist, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> { onBackPressed(); true }
        R.id.menu_overflow -> { openOptions(); true }
        R.id.menu_search -> { startActivity(Intent(this, SearchActivity::class.java)); true }
        else -> super.onOptionsItemSelected(item)
    }

    /** The options sheet: play, shuffle play, share, report, download all and favourite. */
    private fun openOptions() {
        val loaded = artist ?: return
        val playables = songs.map { it.toPlayable() }
        ArtistBottomSheet(playables, loaded, isFavorite, PlayAtReference(this)::invoke,
            DownloadAll(this, if (downloadStarted) emptyList() else playables, ::downloadAll), FavoriteToggleReference(this)::invoke).show(this)
    }

    private fun downloadAll() {
        // The selection needs the download service: it runs once the service is bound.
        AppEventBus.whenServiceReady(this) {
            OpenSongsSelectionAction(songs.map { it.toPlayable() }, this, true)()
            DownloadDialog.newInstance(playbackController, songs.size, { playbackController?.startDownload() }, isAnySongDownloaded)
                .show(supportFragmentManager, DownloadDialog.TAG)
        }
    }

    private fun bindSection(id: Int, page: Class<*>) {
        findViewById<View>(id).setOnClickListener {
            startActivity(Intent(this, page).apply {
                putExtra("artist_dns", artistDns)
                putExtra("artist_name", name)
                putExtra("playlist_origin", playlistOrigin)
                putExtra("filter_origin", filterOrigin)
                putExtra("artist_color", artist?.getDominantColor() ?: ContextCompat.getColor(this@ArtistActivity, R.color.artist_default_color))
                putExtra("artist_twitter", artist?.socialNetworks?.nodes?.firstOrNull { it.type == SocialNetwork.NetworkType.TWITTER }?.link)
            })
        }
    }

    private fun fetchArtist() {
        loading.visibility = View.VISIBLE
        GraphQLService.artistWithTopSongs(artistDns, SongSortByEnum.TOP_WEEKLY)
            .enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                override fun onResponse(response: GraphQLResponse<ArtistResponse>?) {
                    if (isFinishing) return
                    val loaded = response?.data?.artist
                    if (loaded == null) onError(NetworkError.SERVER_ERROR) else onArtistLoaded(loaded)
                }

                override fun onFailure(error: NetworkError?, code: Int) {
                    if (!isFinishing) onError(error)
                }
            })
    }

    private fun onError(error: NetworkError?) {
        loading.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        errorView.setText(if (error == NetworkError.NO_CONNECTION) R.string.artist_no_connection else R.string.artist_load_error)
    }

    private fun onArtistLoaded(loaded: Artist) {
        artist = loaded
        name = loaded.name
        artistName.text = name
        supportActionBar?.title = name
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
        ImageLoader.with(this).load(loaded.thumbnail?.url).centerCrop().into(artistImage).start()
        songs = loaded.songs?.nodes.orEmpty().sortedWith(PlaysWeeklyComparator())
        songsContainer.removeAllViews()
        songs.take(TOP_SONGS).forEachIndexed { i, song ->
            addRow(songsContainer, song.name) { playAt(i, false, false, false, false) }
        }
        // Shuffle play from an artist's sheet (IntentFactory.createArtistIntent's shuffle) plays once the songs are in.
        if (intent.getBooleanExtra("shuffle", false)) playAt(0, true, false, false, false).also { intent.removeExtra("shuffle") }
        LazyLoadingRequester(this)()
    }

    /** The sections below the songs load after the artist: albums, photos, events, playlists, strikes, stories, favourite. */
    fun lazyLoadingRequests() {
        GraphQLService.getArtistAlbums(artistDns).enqueue(sectionCallback { loaded ->
            val albums = loaded.albums?.nodes.orEmpty()
            albums.forEach { album -> addRow(albumsContainer, album.name) { openAlbum(album.id, album.name) } }
        })
        GraphQLService.fetchPhotoAlbums(artistDns).enqueue(sectionCallback { loaded ->
            loaded.photoAlbums?.nodes.orEmpty().forEach { album ->
                addRow(photosContainer, album.name) { findViewById<View>(R.id.artist_photos).performClick() }
            }
        })
        GraphQLService.getArtistSchedule(artistDns).enqueue(sectionCallback { loaded ->
            loaded.schedule?.nodes.orEmpty().forEach { event ->
                addRow(eventsContainer, event.name) { findViewById<View>(R.id.artist_events).performClick() }
            }
        })
        GraphQLService.getArtistPlaylists(artistDns).enqueue(sectionCallback { loaded ->
            loaded.playlists?.nodes.orEmpty().forEach { playlist ->
                addRow(playlistsContainer, playlist.name) {
                    startActivity(Intent(this, PlaylistActivity::class.java).putExtra("playlist_id", playlist.id)
                        .putExtra("playlist_name", playlist.name).putExtra("playlist_origin", playlistOrigin))
                }
            }
        })
        val loaded = artist ?: return
        lifecycleScope.launch {
            // Loaded off the main thread into a detached view, then shown.
            val message = TextView(this@ArtistActivity)
            if (withContext(Dispatchers.IO) { SuspensionMessageLoader(loaded, message).load() } != null) {
                suspensionMessage.text = message.text
                suspensionMessage.visibility = View.VISIBLE
            }
            stories = loaded.stories?.nodes
            storiesButton.visibility = if (UnviewedStoryChecker(this@ArtistActivity).check()) View.VISIBLE else View.GONE
        }
        GraphQLService.isFan(loaded.id).enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
            override fun onResponse(response: GraphQLResponse<JsonObject>?) {
                val status = response?.data?.getAsJsonObject("viewer")?.getAsJsonArray("isFan")?.firstOrNull()
                if (!isFinishing) isFavorite = status?.asJsonObject?.get("isFan")?.asBoolean == true
            }
        })
    }

    private fun sectionCallback(onLoaded: (Artist) -> Unit) = object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
        override fun onResponse(response: GraphQLResponse<ArtistResponse>?) {
            val loaded = response?.data?.artist
            if (!isFinishing && loaded != null) onLoaded(loaded)
        }
    }

    private fun addRow(container: LinearLayout, text: String?, onClick: () -> Unit) {
        val row = layoutInflater.inflate(R.layout.item_artist_row, container, false) as TextView
        row.text = text
        row.setOnClickListener { onClick() }
        container.addView(row)
        (container.parent as View).visibility = View.VISIBLE
    }

    private fun openAlbum(albumId: Long, albumName: String?) {
        startActivity(Intent(this, ArtistAlbumActivity::class.java).apply {
            putExtra("artist_dns", artistDns)
            putExtra("artist_name", name)
            putExtra("album_id", albumId)
            putExtra("album_name", albumName)
            putExtra("playlist_origin", playlistOrigin)
            putExtra("filter_origin", filterOrigin)
        })
    }

    /**
     * Plays the artist's songs from [index], shuffled when [random]; the queue keeps the page's
     * playlist origin (the options sheet also names the whole discography and the artist page).
     */
    fun playAt(index: Int, random: Boolean, download: Boolean, isFullAlbumDiscography: Boolean, isArtistPage: Boolean) {
        if (songs.isEmpty()) return
        PlaylistNavigator.from(this, songs.map { it.toPlayable() })
            .startIndex(index)
            .shuffle(random)
            .origin(playlistOrigin)
            .source(PlaylistSource.artistSource(artistDns))
            .play()
    }

    private fun Song.toPlayable() = SongPlayable(id, name, artist?.name ?: this@ArtistActivity.name, mp3Url, 0, dns, artist?.id, artistDns)
        .also { it.downloadAllowed = downloadAllowed }

    /** Adds or removes the artist from the signed-in user's favourites (the user's idols). */
    fun toggleFavoriteStatus() {
        val artistId = artist?.id ?: return
        val favorite = !isFavorite
        GraphQLService.setArtistFavorite(artistId, favorite).enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
            override fun onResponse(response: GraphQLResponse<JsonObject>?) {
                if (!isFinishing && response?.errors.isNullOrEmpty()) isFavorite = favorite
            }
        })
    }

    /** The page's songs went to the download service: the download action is done. */
    override fun onDownloadAllStarted() {
        downloadStarted = true
    }
}
