/*
 * Shows one kind of the user's favorites (songs, albums, artists or playlists) in a list, chosen
 * by an integer extra read when the activity is created. onCreate sets up the error view, reads
 * the type and registers a matching change listener, and then loadContent fetches the list through
 * Navigation and builds a FavoriteAdapter for it. The items field and the adapter hold the same
 * content: favorite-change callbacks either remove one entry from both or reload everything, and
 * every removal or load refreshes the empty-state message. Item taps play or open content,
 * overflow taps show a bottom sheet, and onDestroy unregisters the listener picked by the same
 * type value.
 */
package com.fennenex.palcomp3.activities

import android.animation.AnimatorInflater
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.enums.ReactionsEnum
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.models.playable.PlayableType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.AlbumListener
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteAlbumBottomSheet
import unnamed.ArtistListener
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteArtistBottomSheet
import unnamed.ContentNavigator
import unnamed.NetworkErrorViewController
import unnamed.FavoriteAdapter
import unnamed.Navigation
import unnamed.PlayableKey
import unnamed.PlaylistListener
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoritePlaylistBottomSheet
import unnamed.ReactionListener
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserSongBottomSheet
import unnamed.SortableItem
import unnamed.bindView
import unnamed.ActivityUtils.isDestroyed as isActivityDestroyed
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker.trackScreenView
import kotlin.coroutines.CoroutineContext

class FavoriteProfileActivity : PalcoBaseActivity(),
        CoroutineScope,
        ReactionListener,
        PlaylistListener,
        AlbumListener,
        ArtistListener
{
    // Supervisor job behind the coroutine scope this activity provides. It is cancelled in
    // onDestroy, so work started in this scope ends with the activity, and as a SupervisorJob a
    // failing child does not cancel its siblings.
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val appbar: AppBarLayout by bindView(R.id.appbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val errorView: NetworkErrorView by bindView(R.id.offline_error_view)
    private val separator: View by bindView(R.id.separator)
    private val noFavoritesMessage: View by bindView(R.id.no_favorites_message)
    private val searchSongsButtonContainer: FrameLayout by bindView(R.id.search_button_container)
    private val noFavoritesText: TextView by bindView(R.id.no_favorites_message_text)
    private val loading: ProgressBar by bindView(R.id.loading)

    // Content kind read from the "_type_tag" intent extra in setupOptions: 1 songs, 2 albums, 3
    // artists, 4 playlists, as the branches in this class use it. Any other value, including the
    // default 0, matches no branch, so nothing is registered, loaded or titled.
    private var type = 0

    private var errorPresenter: NetworkErrorViewController? = null
    // Null until the first successful load; every load replaces it with a new adapter.
    private var adapter: FavoriteAdapter? = null
    // Holds the loaded list so callbacks can find entries by id and song taps can compute
    // positions. It is replaced on every load and filtered in removeItem to stay in step with the
    // adapter.
    private var items: List<Any>? = null

    // Entries are matched with playableKey.matches after casting each item to SongPlayable, so
    // this relies on items holding songs.
    override fun onReaction(re: ReactionsEnum?, playableKey: PlayableKey) {
        if (re == null) {
            // Without a reaction the song is dropped from the list
            val reaction = items?.firstOrNull { playableKey.matches(it as SongPlayable) }
            if (reaction != null) removeItem(reaction)
        } else {
            // Any other reaction reloads the whole list
            loadContent()
        }
    }

    override fun onPlaylistChanged(playlistId: String, favorited: Boolean) {
        // Change callbacks arrive whatever kind is shown, so each handler ignores kinds other than
        // its own; this one acts only when type is 4.
        if (type != 4) return
        if (favorited) {
            // A new favorite is picked up by reloading the whole list
            loadContent()
        } else {
            // Example: unfavoriting playlist id "p1" finds the first Playlist whose relayId is
            // "p1" and passes it to removeItem. If nothing is loaded yet (items is null) or no id
            // matches, nothing changes.
            val reaction = items?.firstOrNull { (it as Playlist).relayId == playlistId }
            if (reaction != null) removeItem(reaction)
        }
    }

    override fun onAlbumChanged(albumRelayId: String, favorited: Boolean) {
        // Same pattern as the playlist handler, active only when the list shows albums (type 2).
        if (type != 2) return
        if (favorited) {
            // A new favorite is picked up by reloading the whole list
            loadContent()
        } else {
            val reaction = items?.firstOrNull { (it as Album).relayId == albumRelayId }
            if (reaction != null) removeItem(reaction)
        }
    }

    override fun onArtistChanged(artistId: String, favorited: Boolean) {
        // Same pattern again, active only when the list shows artists (type 3).
        if (type != 3) return
        if (favorited) {
            // A new favorite is picked up by reloading the whole list
            loadContent()
        } else {
            val reaction = items?.firstOrNull { (it as Artist).relayId == artistId }
            if (reaction != null) removeItem(reaction)
        }
    }

    // Setup the list adapter and enable/disable empty state message if
    // there are no favorite
    private fun setupAdapter() {
        // Does nothing until a load has created an adapter. Because each load builds a new
        // adapter, the click listeners and a fresh layout manager are attached again every time.
        adapter?.let {
            it.setItemClickListener { item -> itemFavoriteProfileClick(item) }
            it.setOverflowClickListener { item -> overflowFavoriteProfileClick(item) }
            recyclerView.adapter = it
            recyclerView.layoutManager = LinearLayoutManager(this)
            updateEmptyState(it.itemCount == 0)
        }
    }

    // Open the clicked item
    private fun itemFavoriteProfileClick(item: Any) {
        when (item) {
            is SongPlayable -> {
                val items = items ?: return
                // The position is the index of the first entry equal to the tapped song. The whole
                // list and that index are handed to ContentNavigator.playSongs with the favorites
                // origin and source.
                val position = items.indexOf(item)
                ContentNavigator.playSongs(
                    this,
                    this.items as List<SongPlayable>,
                    PlaylistOrigin.UserFavorite(),
                    PlaylistSource.userFavoriteSource(),
                    position
                )
            }
            is Artist -> {
                // Artists are opened here by name and dns, while the overflow path below navigates
                // by relayId.
                ContentNavigator.openArtist(this, item.name, item.dns, PlaylistOrigin.UserFavorite())
            }
            is Album -> {
                ContentNavigator.openAlbum(this, item, PlaylistOrigin.UserFavorite())
            }
            is Playlist -> {
                ContentNavigator.openPlaylist(this, item, PlaylistOrigin.UserFavorite())
            }
        }
    }

    // Open the option dialog for the given item
    private fun overflowFavoriteProfileClick(item: Any) {
        when (item) {
            is SongPlayable -> {
                val items = items ?: return
                val position = items.indexOf(item)
                // The trailing lambda runs whenever the bottom sheet invokes it. It records the
                // option event for the profile screen and then navigates to the player for this
                // song.
                UserSongBottomSheet(items, position, PlaylistOrigin.UserFavorite(), PlaylistSource.userFavoriteSource(), false) {
                    AnalyticsTracker.trackSongOption(this, AnalyticsTracker.Screen.PROFILE, null, PlayableType.SONG)
                    Navigation.navigateToPlayer(this, item as SortableItem, null)
                }.show(this)
            }
            is Artist -> {
                UserFavoriteArtistBottomSheet(item, false, PlaylistOrigin.UserFavorite()) {
                    AnalyticsTracker.trackArtistOption(this, AnalyticsTracker.Screen.PROFILE, false)
                    Navigation.goToArtist(this, item.relayId, false)
                }.show(this)
            }
            is Album -> {
                UserFavoriteAlbumBottomSheet(item, false, PlaylistOrigin.UserFavorite()) {
                    AnalyticsTracker.trackAlbumOption(this, AnalyticsTracker.Screen.PROFILE, false)
                    Navigation.goToAlbum(this, item.relayId, false)
                }.show(this)
            }
            is Playlist -> {
                UserFavoritePlaylistBottomSheet(item, false, PlaylistOrigin.UserFavorite()) {
                    AnalyticsTracker.trackPlaylistOption(this, AnalyticsTracker.Screen.PROFILE, false)
                    Navigation.goToContentPlaylist(this, item.relayId, false)
                }.show(this)
            }
        }
    }

    // Remove item from the adapter and enable/disable the empty state given item is unfavored
    private fun removeItem(item: Any) {
        adapter?.let {
            // The filter keeps every entry not equal to the removed one, so all duplicates equal
            // to it leave items. The adapter drops the item through its own removeItem.
            items = items?.filter { it != item }
            it.removeItem(item)
            // The empty state is checked against the adapter's count after removal. For example,
            // removing the only remaining favorite shows the no-favorites message.
            updateEmptyState(it.itemCount == 0)
            it.notifyDataSetChanged()
        }
    }

    // Enable/disable the empty state
    private fun updateEmptyState(empty: Boolean) {
        if (empty) {
            // Only the songs case offers a search button, and its click listener is set again each
            // time the empty state is shown. The other kinds hide that container. For a type
            // outside 1 to 4 the text is left as it is, but the message is still shown.
            when (type) {
                1 -> {
                    noFavoritesText.text = resources.getText(R.string.you_have_no_favorite_songs)
                    searchSongsButtonContainer.visibility = View.VISIBLE
                    searchSongsButtonContainer.findViewById<Button>(R.id.center_button)?.setOnClickListener {
                        startActivity(Intent(this, SearchActivity::class.java))
                    }
                }
                2 -> {
                    noFavoritesText.text = resources.getText(R.string.you_have_no_favorite_albums)
                    searchSongsButtonContainer.visibility = View.GONE
                }
                3 -> {
                    noFavoritesText.text = resources.getText(R.string.you_have_no_favorite_artists)
                    searchSongsButtonContainer.visibility = View.GONE
                }
                4 -> {
                    noFavoritesText.text = resources.getText(R.string.you_have_no_favorite_playlists)
                    searchSongsButtonContainer.visibility = View.GONE
                }
            }
            noFavoritesMessage.visibility = View.VISIBLE
        } else {
            noFavoritesMessage.visibility = View.GONE
        }
    }

    // Load the favorite items of the current type.
    private fun loadContent() {
        // Hides any earlier error before the new request, which matters when this runs from the
        // retry listener.
        errorView.visibility = View.GONE
        when (type) {
            1 -> {
                // The songs callback receives the list and an error together. The adapter is built
                // from songs even when an error is reported, and the error is shown after the list
                // is set up.
                Navigation.loadFavoriteSongs(
                    { songs, error ->
                        if (isActivityDestroyed(this)) return@loadFavoriteSongs

                        items = songs
                        loading.visibility = View.GONE
                        adapter = FavoriteAdapter.forSongs(
                            items = songs,
                            glide = Glide.with(this),
                            placeholderColor = resources.getColor(R.color.offline_song_background),
                            captionTemplate = resources.getString(R.string.ac_bt_more_options_for)
                        )
                        setupAdapter()
                        if (error != null) errorPresenter?.showError(error)
                    }
                )
            }

            2 -> {
                Navigation.loadFavoriteAlbums(
                    { albums ->
                        if (isActivityDestroyed(this)) return@loadFavoriteAlbums

                        items = albums
                        loading.visibility = View.GONE
                        // A null result still sets items to null and hides the spinner, but it
                        // leaves the previous adapter, if any, in place.
                        if (albums != null) {
                            adapter = FavoriteAdapter.forAlbums(
                                items = albums,
                                glide = Glide.with(this),
                                captionTemplate = resources.getString(R.string.ac_bt_more_options_for)
                            )
                            setupAdapter()
                        }
                    },
                    {
                        // On failure the spinner is hidden and the error view is shown with the
                        // retry action from setupErrorPresenter. Items and adapter are left
                        // unchanged.
                        if (isActivityDestroyed(this)) return@loadFavoriteAlbums

                        loading.visibility = View.GONE
                        if (!isActivityDestroyed(this)) errorPresenter?.showError(it)
                    }
                )
            }

            3 -> {
                Navigation.loadFavoriteArtists(
                    { artists ->
                        if (isActivityDestroyed(this)) return@loadFavoriteArtists

                        items = artists
                        loading.visibility = View.GONE
                        if (artists != null) {
                            adapter = FavoriteAdapter.forArtists(
                                items = artists,
                                glide = Glide.with(this),
                                captionTemplate = resources.getString(R.string.ac_bt_more_options_for)
                            )
                            setupAdapter()
                        }
                    },
                    {
                        if (isActivityDestroyed(this)) return@loadFavoriteArtists

                        loading.visibility = View.GONE
                        if (!isActivityDestroyed(this)) errorPresenter?.showError(it)
                    }
                )
            }

            4 -> {
                Navigation.loadFavoritePlaylists(
                    { playlists ->
                        if (isActivityDestroyed(this)) return@loadFavoritePlaylists

                        // Same flow as the album branch. Here the error callback shows the error
                        // without a second destroyed check.
                        items = playlists
                        loading.visibility = View.GONE
                        if (playlists != null) {
                            adapter = FavoriteAdapter.forPlaylists(
                                items = playlists,
                                glide = Glide.with(this),
                                captionTemplate = resources.getString(R.string.ac_bt_more_options_for)
                            )
                            setupAdapter()
                        }
                    },
                    {
                        if (isActivityDestroyed(this)) return@loadFavoritePlaylists

                        loading.visibility = View.GONE
                        errorPresenter?.showError(it)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The order matters here. Views bound by bindView need the content view, the error
        // presenter must exist before a load can report an error, and setupOptions sets type,
        // which loadContent reads.
        setContentView(R.layout.activity_favorite_profile)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setupAppBarLayoutListeners()

        setupErrorPresenter()

        setupOptions(toolbar)

        loadContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favorite_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Removes the listener that setupOptions registered for the same type. Type is not
        // reassigned after that, so registration and removal stay paired.
        when (type) {
            1 -> Navigation.removeSongsListener(this)
            2 -> Navigation.removeAlbumsListener(this)
            3 -> Navigation.removeArtistsListener(this)
            4 -> Navigation.removePlaylistsListener(this)
        }
        // Cancelled before super.onDestroy, so coroutines in this scope stop together with the
        // activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_search -> startActivity(Intent(this, SearchActivity::class.java))
        }
        // Returns true for any item, so every selection counts as handled here, including ids not
        // listed above.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Attached in onStart and detached in onStop, so scroll tracking runs only while the
        // activity is visible.
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    private fun setupOptions(toolbar: Toolbar?) {
        // When the extra is missing, type stays 0: no listener is added, no screen view is
        // tracked, and the action bar keeps its default title.
        type = intent.getIntExtra("_type_tag", 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        when (type) {
            1 -> {
                Navigation.addSongsListener(this)
                supportActionBar?.title = getString(R.string.profile_favorite_songs_title)
                trackScreenView(this, "/Perfil/Musicas_Favoritas")
            }
            2 -> {
                Navigation.addAlbumsListener(this)
                supportActionBar?.title = getString(R.string.profile_favorite_album_title)
                trackScreenView(this, "/Perfil/Albuns_Favoritos")
            }
            3 -> {
                Navigation.addArtistsListener(this)
                supportActionBar?.title = getString(R.string.profile_favorite_artist_title)
                trackScreenView(this, "/Perfil/Artistas_Favoritos")
            }
            4 -> {
                Navigation.addPlaylistsListener(this)
                supportActionBar?.title = getString(R.string.profile_favorite_playlist_title)
                trackScreenView(this, "/Perfil/Playlists_Favoritas")
            }
        }
    }

    private fun setupAppBarLayoutListeners() {
        // Loads the elevation state-list animator from resources and sets it on the app bar,
        // replacing any animator the app bar had before.
        appbar.stateListAnimator = AnimatorInflater.loadStateListAnimator(applicationContext, R.animator.appbar_elevation_show)
    }

    private fun setupErrorPresenter() {
        // The retry action reruns loadContent for the current type, which first hides this error
        // view again.
        errorPresenter = NetworkErrorViewController(this, errorView).apply {
            setRetryListener(object : NetworkErrorViewController.RetryListener {
                override fun onRetry() {
                    loadContent()
                }
            })
        }
    }

    companion object
}
