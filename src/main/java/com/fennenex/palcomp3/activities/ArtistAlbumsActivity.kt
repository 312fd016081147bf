/*
 * Shows an artist's album discography. onCreate reads the artist key, playlist origin, optional
 * filter and color from the intent extras, tints the bars, logs the screen and starts a GraphQL
 * fetch through loadArtist. On success the callback stores the name and album list and may swap
 * the default color for the artist's dominant color. init() then sets the album-count subtitle and
 * adds the album list fragment once. Network errors go to a NetworkErrorViewController whose retry
 * repeats the same fetch, app indexing runs between onStart and onStop, and event bus registration
 * spans onCreate to onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.fragments.ArtistAlbumsFragment
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.NetworkErrorView
import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.BuildVersion
import androidx.core.content.ContextCompat
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.NetworkErrorViewController
import unnamed.GraphQLCallback
import unnamed.ScreenLogger
import unnamed.bindView

class ArtistAlbumsActivity : PalcoBaseActivity() {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appbar: AppBarLayout by bindView(R.id.appbar)
    private val networkErrorView: NetworkErrorView by bindView(R.id.offline_error_view)
    private val loading: ButteryProgressBar by bindView(R.id.loading)

    private val appIndexing = AppIndexingHelper()

    /**
     * Stays empty when the intent carries no key, and startAppIndexing then skips indexing.
     */
    private var artistDns: String = ""
    private var artistName: String = ""
    /**
     * Remains 0 when the intent has no extras; onSuccess replaces it with the dominant color only
     * when it equals the default color resource.
     */
    private var artistColor: Int = 0
    private var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null
    /**
     * Null until a response with an artist arrives; while it is null, init only reapplies the
     * color and adds no fragment.
     */
    private var albums: List<Album>? = null

    private var errorHandler: NetworkErrorViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_albums)

        // dados vindos da activity anterior
        val extras = intent.extras
        // Without extras every field keeps its initial value, and the fetch runs with the empty
        // key.
        if (extras != null) {
            // dns do artista
            artistDns = extras.getString("artist_dns", "")
            // origem da playlist
            playlistOrigin = extras.getSerializable("playlist_origin") as PlaylistOrigin?
            // filtro de origem (opcional)
            filterOrigin = extras.getString("filter_origin")
            // cor do artista
            artistColor = extras.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
        }
        // remove translucent status bar so the window draws the system bar background
        if (BuildVersion.isAtLeast(19)) {
            // Clearing the translucent flag lets the window color the status bar itself instead of
            // overlaying it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        if (BuildVersion.isAtLeast(21)) {
            // Without this flag the statusBarColor assigned in applyColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        // Tints the bars with the passed color while loading; init tints again after a possible
        // dominant-color swap.
        applyColor(artistColor)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.discography)
        }

        // analytics
        ScreenLogger.logScreen("/PaginaArtista/Albuns", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s/Albuns", artistDns))

        // Created before the first fetch so onError can always reach it; retry simply calls
        // loadArtist again.
        errorHandler = NetworkErrorViewController(this, networkErrorView)
        errorHandler!!.setOnRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                loadArtist()
            }
        })

        loadArtist()

        // register listeners
        AppEventBus.getDefault().register(this)
        AppEventBus.register(this)
    }

    private fun loadArtist() {
        // exibe barra de progresso
        loading.visibility = View.VISIBLE

        // obtem os dados do artista
        GraphQLService.getArtistAlbums(artistDns)
            .enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                // Callbacks that arrive after the activity is finishing are ignored so views of a
                // closing screen are not touched.
                override fun onError(error: NetworkError, callID: Int) {
                    // checa se a tela ja foi fechada
                    if (isFinishing) return

                    // trata o erro
                    errorHandler?.handleError(error)

                    // esconde barra de carregamento
                    loading.visibility = View.GONE
                }

                // A null response returns before the progress bar is hidden.
                override fun onSuccess(response: GraphQLResponse<ArtistResponse>?) {
                    // checa se a tela ja foi fechada
                    if (response == null || isFinishing) return

                    // seta labels
                    val artist = response.data?.artist

                    // With no artist in the data, init still runs with whatever state is already
                    // stored.
                    if (artist != null) {
                        artistName = artist.name
                        albums = artist.albums?.nodes
                        // A color passed by the caller wins; e.g. an intent color other than the
                        // default is kept even if the artist has a dominant color.
                        if (artistColor == resources.getColor(R.color.artist_default_color)) {
                            artistColor = artist.getDominantColor() ?: artistColor
                        }
                    }

                    //prepara view
                    init()

                    // esconde barra de carregamento
                    loading.visibility = View.GONE
                }
            })
    }

    private fun applyColor(color: Int) {
        // change colors
        appbar.setBackgroundColor(color)
        toolbar.setBackgroundColor(color)
        // translucent status bar
        if (BuildVersion.isAtLeast(21)) {
            // The mask -0x33000001 is 0xCCFFFFFF, so RGB is kept and alpha is capped at 0xCC; e.g.
            // 0xFF3366AA becomes 0xCC3366AA, about 80% opaque.
            window.statusBarColor = color and -0x33000001
        }
    }

    private fun init() {
        // apply cor
        applyColor(artistColor)

        // update number of albums
        val label = albums
        if (label != null) {
            val actionBar = supportActionBar
            // The album count both chooses the plural form and fills the number, e.g. size 12
            // selects the "other" form with 12.
            actionBar?.subtitle = (resources.getQuantityString(R.plurals.number_of_albums, label.size, label.size))

            // insere fragment
            if (supportFragmentManager.findFragmentByTag(ArtistAlbumsFragment.TAG) == null) {
                val fragment = ArtistAlbumsFragment.newInstance(artistName, artistDns, artistColor, label, playlistOrigin, filterOrigin)

                // Allowing state loss stops the commit from throwing when the network callback
                // lands after onSaveInstanceState.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_content, fragment, ArtistAlbumsFragment.TAG)
                    .commitAllowingStateLoss()
            }
        }

    }

    override fun onDestroy() {
        // deregister listeners
        AppEventBus.getDefault().unregister(this)
        AppEventBus.unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // start app indexing
        startAppIndexing()
    }

    /**
     * Logs again each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // analytics
        ScreenLogger.logScreen("/PaginaArtista/Albuns", artistDns)
    }

    override fun onStop() { // stop app indexing
        stopAppIndexing()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.artist_discography, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext,
            menu,
            R.id.media_route_menu_item)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            // When launched from an app-indexing link, up opens the artist page for the same key
            // and closes this screen instead of going back.
            android.R.id.home -> {
                if (isOpenedFromAppIndexing()) {
                    val intent = Intent(this, ArtistActivity::class.java)
                    intent.putExtra("artist_dns", artistDns)
                    startActivityFromAppIndexing(intent)
                    finish()
                } else {
                    // close activity
                    onBackPressed()
                }
                return true
            }
            // Starts search, then falls through to the superclass result.
            R.id.menu_search -> {
                val searchIntent = Intent(this, SearchActivity::class.java)
                startActivity(searchIntent)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun startAppIndexing() {
        if (artistDns.isNotEmpty()) {
            val title = "$artistDns - " + resources.getString(R.string.menu_albums)
            val urlWeb = String.format("https://www.palcomp3.com.br/%s/discografia.htm",
                artistDns)
            val uriWeb = Uri.parse(urlWeb)

            val urlApp = String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/%s/discografia.htm",
                artistDns)
            val uriApp = Uri.parse(urlApp)

            appIndexing.start(uriApp, uriWeb, title)
        }
    }

    private fun stopAppIndexing() {
        appIndexing.stop()
    }

    companion object {}
}
