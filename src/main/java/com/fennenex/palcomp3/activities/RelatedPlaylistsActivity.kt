/*
 * Shows one artist's related playlists on a screen coloured with that artist's colour. onCreate
 * reads the artist id, colour, playlist origin and filter origin from the intent extras, colours
 * the app bar and toolbar, and attaches a PlaylistAdapter to a vertical RecyclerView. The rows
 * come from a list handed over through PlaylistsHolder, or from a GraphQL query for the artist's
 * playlists when the holder has none. Both paths end in updatePlaylists, which fills the adapter
 * and sets a count subtitle. Tapping a row opens PlaylistActivity and passes on the two origin
 * values this screen received.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import androidx.core.content.ContextCompat
import unnamed.ImageLoader
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.ItemClickListener
import unnamed.NetworkErrorViewController
import unnamed.PlaylistAdapter
import unnamed.PlaylistsHolder
import unnamed.GraphQLCallback
import unnamed.ScreenLogger
import unnamed.ViewBinder
import unnamed.ViewUtils
import com.bumptech.glide.Glide
import unnamed.AppEventBus

class RelatedPlaylistsActivity
  : PalcoBaseActivity(),
    ItemClickListener<Playlist> {
  // Each view is read by id through a ViewBinder delegate, and every use in this class comes after
  // setContentView in onCreate.
  private val recyclerView by ViewBinder.bindView<RecyclerView>(this, R.id.recycler_view)
  private val appBar by ViewBinder.bindView<AppBarLayout>(this, R.id.appbar)
  private val toolbar by ViewBinder.bindView<Toolbar>(this, R.id.toolbar)
  private val networkErrorView by ViewBinder.bindView<NetworkErrorView>(this, R.id.offline_error_view)

  // Stays empty when the intent has no extras or no "artist_dns" key; it is the key for both the
  // screen log and the playlists query.
  private var artistDns: String = ""
  private var errorPresenter: NetworkErrorViewController? = null
  private var adapter: PlaylistAdapter? = null
  // Set in onCreate only when the intent has an extras bundle; with no bundle it stays 0 and the
  // bars are painted with 0.
  private var artistColor: Int = 0
  // Neither this nor filterOrigin is read here; both are forwarded unchanged to PlaylistActivity
  // on every item click.
  private var playlistOrigin: PlaylistOrigin? = null
  private var filterOrigin: String? = null

  // Called from onResume, so registration runs again on each resume; onDestroy unregisters through
  // both bus accessors.
  private fun registerListeners() {
    AppEventBus.getInstance().register(this)
    AppEventBus.instance.register(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_related_playlists)

    // Read from intent's extras
    intent.extras?.apply {
      artistDns = getString("artist_dns", "")
      // Without an "artist_color" extra, the colour falls back to the default artist colour
      // resource.
      artistColor = getInt("artist_color", ContextCompat.getColor(this@RelatedPlaylistsActivity, R.color.artist_default_color))
      // A missing key gives null, which the nullable cast accepts.
      playlistOrigin = getSerializable("playlist_origin") as PlaylistOrigin?
      filterOrigin = getString("filter_origin")
    }

    ScreenLogger.logScreen("/PaginaArtista/Playlists_relacionadas", artistDns)
    AnalyticsTracker.trackScreen(this, "/PaginaArtista/Playlists_relacionadas")

    appBar.apply {
      setBackgroundColor(artistColor)

      // Before KitKat the inset is applied once, up front, as visible; on every version the
      // listener below reapplies it whenever the inset state changes.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        ViewUtils.applyInset(this, View.VISIBLE)
      }

      ViewUtils.setOnInsetListener(this) { state ->
        ViewUtils.applyInset(this, state)
      }
    }

    toolbar.apply {
      setBackgroundColor(artistColor)
      title = getString(R.string.related_playlists)

      // The toolbar must be installed as the support action bar before supportActionBar becomes
      // non-null, and updatePlaylists relies on that for its subtitle.
      setSupportActionBar(this)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    errorPresenter = NetworkErrorViewController(this, networkErrorView)

    // The activity is both the context and the click listener, and Glide's request manager is tied
    // to this activity's lifecycle.
    adapter = PlaylistAdapter(this, Glide.with(this), this)

    recyclerView.apply {
      layoutManager = LinearLayoutManager(this@RelatedPlaylistsActivity)
      setHasFixedSize(true)
      adapter = this@RelatedPlaylistsActivity.adapter
    }

    // A non-null list handed over through PlaylistsHolder skips the network query; the holder is
    // cleared before the list is shown.
    val playlistsFromPreviousActivity = PlaylistsHolder.getPlaylists()
    if (playlistsFromPreviousActivity == null) {
      loadRelatedPlaylists()
    } else {
      PlaylistsHolder.clear()
      updatePlaylists(playlistsFromPreviousActivity)
    }

    AppEventBus.getInstance().register(this)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.related_playlists, menu)
    // Puts the Cast route button into the media_route_menu_item slot of the inflated menu.
    CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
    return true
  }

  override fun onDestroy() {
    AppEventBus.getInstance().unregister(this)
    AppEventBus.instance.unregister(this)
    super.onDestroy()
  }

  // Up navigation behaves like back, and the search item opens SearchActivity; other items go to
  // the base class.
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        super.onBackPressed()
        true
      }
      R.id.menu_search -> {
        val intent = Intent(this, SearchActivity::class.java)
        startActivity(intent)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()
    registerListeners()
  }

  override fun onStart() {
    super.onStart()
    // Attached in onStart and detached in onStop, so scroll tracking runs only while the screen is
    // visible.
    ContentScrollTracker.attach(recyclerView)
  }

  override fun onStop() {
    ContentScrollTracker.detach(recyclerView)
    super.onStop()
  }

  private fun updatePlaylists(playlists: List<Playlist>) {
    adapter?.setItems(playlists)
    // The count picks the plural form and is also the format argument: for 3 playlists it uses the
    // "other" form formatted with 3, and for an empty list it uses the zero-count form.
    supportActionBar?.setSubtitle(resources.getQuantityString(R.plurals.playlists_lower, playlists.size, playlists.size))
  }

  private fun loadRelatedPlaylists() {
    // Both callbacks return early once the activity is finishing. A null at any step from the
    // response down to the nodes leaves the list and subtitle untouched, and the retry attempt
    // number is not used.
    GraphQLService.getArtistPlaylists(artistDns).enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>?>() {
      override fun onError(error: NetworkError, attempt: Int) {
        if (this@RelatedPlaylistsActivity.isFinishing) return
        errorPresenter?.showError(error)
      }

      override fun onSuccess(artistResponse: GraphQLResponse<ArtistResponse>?) {
        if (this@RelatedPlaylistsActivity.isFinishing) return
        artistResponse?.data?.artist?.playlists?.nodes?.let {
          updatePlaylists(it)
        }
      }
    })
  }

  // Icon clicks do nothing on this screen; only whole-row clicks navigate.
  override fun onIconClick(position: Int) {}
  override fun onSecondaryIconClick(position: Int) {}

  override fun onItemClick(view: View, position: Int, playlist: Playlist, viewType: Int) {
    val intent = Intent(this@RelatedPlaylistsActivity, PlaylistActivity::class.java).apply {
      putExtra("playlist_id", playlist.id)
      putExtra("playlist_name", playlist.name)
      // With no rectangular cover, both the colour and the URL extras are put as null.
      putExtra("playlist_dominant_color", playlist.coverRectangular?.dominantColor)
      putExtra("playlist_origin", playlistOrigin)
      putExtra("filter_origin", filterOrigin)
      // The key is the enum constant's name, so the reader must look it up the same way.
      putExtra(ImageLoader.Extra.URL.name, playlist.coverRectangular?.url)
    }
    startActivity(intent)
  }
}
