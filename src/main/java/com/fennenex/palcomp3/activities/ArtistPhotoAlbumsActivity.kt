/*
 * Shows an artist's photo albums. onCreate titles the toolbar, reads the artist key and color from
 * the extras, logs the screen and calls init, which tints the toolbar and adds the photo albums
 * fragment once under a fixed tag. Nothing is fetched here; the fragment receives only the key and
 * color. Event bus registration happens in onResume and is undone in onDestroy, while app indexing
 * runs between onStart and onStop.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.ArtistPhotoAlbumsFragment
import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import androidx.core.content.ContextCompat
import unnamed.ScreenLogger
import unnamed.bindView

class ArtistPhotoAlbumsActivity : PalcoBaseActivity() {

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val appIndexing = AppIndexingHelper()

    private var artistDns: String = ""
    private var artistColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_photo_albums)

        toolbar.title = getString(R.string.photo_albums)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Missing extras leave the key empty and the color 0, which init then applies as is.
        if (intent != null) {
            intent.extras?.let {
                artistDns = it.getString("artist_dns", "")
                artistColor = it.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
            }
        }

        // analytics
        ScreenLogger.logScreen("/PaginaArtista/Fotos", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s/Fotos", artistDns))

        // Must follow reading the extras, since the toolbar color and fragment arguments come from
        // them.
        init()
    }

    /**
     * Called from every onResume; unregistering happens only in onDestroy.
     */
    private fun registerListeners() {
        // register listeners
        AppEventBus.getDefault().register(this)
        AppEventBus.register(this)
    }

    /**
     * Same scheme as the discography screen, with albuns.htm in place of discografia.htm for both
     * URIs.
     */
    private fun startAppIndexing() {
        if (artistDns.isNotEmpty()) {
            val title = "$artistDns - " + resources.getString(R.string.photo_albums)
            val urlWeb = String.format("https://www.palcomp3.com.br/%s/albuns.htm",
                artistDns)
            val uriWeb = Uri.parse(urlWeb)

            val urlApp = String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/%s/albuns.htm",
                artistDns)
            val uriApp = Uri.parse(urlApp)

            appIndexing.start(uriApp, uriWeb, title)
        }
    }

    private fun stopAppIndexing() {
        appIndexing.stop()
    }

    private fun init() {
        toolbar.setBackgroundColor(artistColor)

        // After recreation the fragment manager restores the fragment under this tag, so no second
        // copy is added.
        if (supportFragmentManager.findFragmentByTag("ArtistPhotoAlbumsFragment") == null) {
            val fragment = ArtistPhotoAlbumsFragment.newInstance(artistDns, artistColor)

            // A plain commit is used because this runs from onCreate, before any state is saved.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_content, fragment, "ArtistPhotoAlbumsFragment")
                .commit()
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

    override fun onResume() {
        registerListeners()
        super.onResume()
        // analytics
        ScreenLogger.logScreen("/PaginaArtista/Fotos", artistDns)
    }

    override fun onStop() { // stop app indexing
        stopAppIndexing()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.artist_photo_albums, menu)
        CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            menu,
            R.id.media_route_menu_item
        )

        // Returns the superclass result rather than true after adding the cast button.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                // When launched from an app-indexing link, up opens the artist page for the same
                // key and finishes this screen.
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
            R.id.menu_search -> {
                val searchIntent = Intent(this, SearchActivity::class.java)
                startActivity(searchIntent)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {}
}
