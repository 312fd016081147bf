/*
 * Shows the signed-in user's profile: a header with name, city and state, avatar and a color taken
 * from it, above a list of favorites menu rows and recently played items. onCreate finishes at
 * once when there is no current user; otherwise it sets up the toolbar and adapter controller,
 * registers for user data changes and fills the header right away. The list rows and the recents
 * request wait until the first pre-draw pass. All list clicks come back through the
 * ProfileAdapterController.Listener methods. Every listener and the coroutine job set up here are
 * released in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Recent
import com.fennenex.palcomp3.backend.graphql.models.RecentItem
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteAlbumBottomSheet
import unnamed.AlertDialogFragment
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteArtistBottomSheet
import session.AuthStateListener
import unnamed.ColorApproximator
import unnamed.ColorCache
import android.graphics.Bitmap
import login.LoginManager
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.Interpolators
import androidx.core.math.MathUtils
import unnamed.MessageToast
import unnamed.MoreOptionsLauncher
import unnamed.PreferencesProvider
import androidx.core.content.ContextCompat
import unnamed.PaletteBitmapTranscoder
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoritePlaylistBottomSheet
import unnamed.ProfileAdapterController
import unnamed.ProfileDetailMenuItem
import unnamed.ProfileItem
import unnamed.ProfileMenuItem
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserProfileBottomSheet
import unnamed.RadioIntents
import unnamed.RecentsRepository
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.utillibrary.CustomViews.ScrollableToolbarLayoutParams
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserSongBottomSheet
import unnamed.ViewUtils
import unnamed.GenrePreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.ImageViewTarget
import kotlinx.coroutines.Dispatchers
import com.google.android.gms.cast.framework.CastButtonFactory

class UserProfileActivity: PalcoBaseActivity(),
    ProfileAdapterController.Listener,
    CoroutineScope,
    AuthStateListener {

    /**
     * Assigned in onCreate before anything that reads it is registered, so the styles callback and
     * the pre-draw listener can rely on it.
     */
    private lateinit var adapterController: ProfileAdapterController
    /**
     * These getters call findViewById on every access, so they only return views after
     * setContentView in onCreate.
     */
    private val recyclerView: RecyclerView      get() = findViewById(R.id.recycler_view)
    private val appBar: AppBarLayout            get() = findViewById(R.id.appbar)
    private val scrollableToolbar: ScrollableToolbar get() = findViewById(R.id.scrollabe_toolbar)
    private val userImage: CircleImageView            get() = findViewById(R.id.image_profile)
    private val userName: TextView              get() = findViewById(R.id.user_name)
    private val userCityState: TextView         get() = findViewById(R.id.user_city_state)
    private val viewHeader: ViewGroup           get() = findViewById(R.id.header)
    private val overlay: View                   get() = findViewById(R.id.overlay)
    private val toolbarTitle: TextView          get() = findViewById(R.id.toolbar_title)
    private val playRadioButton: Button         get() = findViewById(R.id.listen_button)
    private val contentBody: View               get() = findViewById(R.id.content_body)
    private val headerBackgroundImage: ImageView get() = findViewById(R.id.profile_header_background_image)

    /**
     * Stays null until the recents request succeeds; the clear dialog's confirm button does
     * nothing while it is null.
     */
    private var recents: List<Recent>? = null

    private val coroutineJob = Job()
    /**
     * Coroutines launched from this activity run on the main thread unless told otherwise, and all
     * are children of coroutineJob.
     */
    override val coroutineContext = coroutineJob + Dispatchers.Main

    // Rebuilds the profile items when the favorite styles change
    private val cleanRecentItemsCallback: () -> Unit = {adapterController.setProfileItems(buildProfileItems())}

    /**
     * Used for the clear dialog's negative button, so cancel just closes the dialog.
     */
    private class DismissDialogClickListener (private val dialog: AlertDialogFragment): View.OnClickListener {
        override fun onClick(view: View) = dialog.dismiss()
    }

    /**
     * Runs its work once, just before the first draw. It wires the radio button, fills the list
     * rows and starts loading recents, then unregisters itself.
     */
    private class ProfileOnPreDrawListener constructor(
        private val view: View,
        private val observer: ViewTreeObserver,
        private val shouldDraw: Boolean,
        private val activity: UserProfileActivity,
        private val data: UserData) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            activity.playRadioButton.setOnClickListener {
                activity.startActivity(RadioIntents.newIntent(activity, data.userID, PlaylistOrigin.UserRadioSongs().type))
            }

            with(activity.adapterController) {
                setProfileItems(activity.buildProfileItems())

                // Keeps the result in recents so a later clear request knows there is something to
                // clear.
                val onSuccess: (List<Recent>) -> Unit = { recentSongs ->
                    with(activity) {
                        recents = recentSongs
                        adapterController.setRecents(recentSongs)
                    }
                }

                val onError: (NetworkError) -> Unit = { activity.adapterController.showRecentsError() }

                RecentsRepository.loadRecents(onSuccess, onError)
            }
            // A ViewTreeObserver captured earlier can stop being alive once the view is attached;
            // in that case the listener has to be removed from the view's current observer
            // instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(this)
            }
            // Registered with false, so this first drawing pass is skipped and the next one shows
            // the filled list.
            return shouldDraw
        }
    }

    private fun setupRecyclerView() {
        with (recyclerView) {
            adapter = adapterController.adapter
            layoutManager = LinearLayoutManager(this@UserProfileActivity)
        }
    }

    private fun setupScrollableToolbar() {
        with (scrollableToolbar) {
            setDependentRecyclerView(recyclerView)
            // Fades the overlay and the toolbar title together as the header collapses.
            setAnimatorForView(viewHeader, object : ScrollableToolbar.ScrollableToolbarAnimator {
                // Starts at 1, so a first callback with step 1 changes nothing until the step
                // moves.
                private var lastStep = 1f
                private val interpolator = Interpolators.standard()
                override fun animate(view: View?, step: Float) {
                    if (step != lastStep) {
                        lastStep = step
                        // The clamp keeps alpha within 0 to 1 even if the interpolator overshoots.
                        val newAlpha = MathUtils.clamp(interpolator.getInterpolation(step), 0f, 1f)
                        this@UserProfileActivity.overlay.alpha = newAlpha
                        toolbarTitle.alpha = newAlpha
                    }
                }
            })
        }
    }

    /**
     * Used when a header color is already cached for this URL, so no palette work is needed. DATA
     * caches the downloaded source on disk.
     */
    private fun loadAvatarImage(data: UserData) {
        with(Glide.with(this)) {
            with(load(data.avatarURL)) {
                diskCacheStrategy(DiskCacheStrategy.DATA)
                dontAnimate()
                centerCrop()
                into(userImage)
            }
        }
    }

    /**
     * Menu rows of type 6 open the podcasts screen and all other types open the generic favorites
     * screen, which reads the type from "_type_tag". For example, the music row of type 1 opens
     * FavoriteProfileActivity with extra 1. Detail rows only react to type 5, the styles row.
     */
    override fun onProfileItemClicked(profileItem: ProfileItem) {
        when (profileItem) {
            is ProfileMenuItem -> {
                val intent = when (profileItem.type) {
                    // Podcasts
                    6 -> Intent(this, ProfileFavoritePodcastsActivity::class.java)
                    else -> Intent(this, FavoriteProfileActivity::class.java)
                }
                intent.putExtra("_type_tag", profileItem.type)
                startActivity(intent)
            }
            is ProfileDetailMenuItem -> {
                when (profileItem.type) {
                    // Favorite styles
                    5 -> startActivity(Intent(this, ChooseYourStyleActivity::class.java))
                }
            }
        }
    }

    /**
     * Loads the avatar as a bitmap and derives colors from it. It shows the result, paints the
     * header with the first color and caches that color under the avatar URL, so the next change
     * with the same URL takes the cached path.
     */
    private fun loadAvatarWithPalette(data: UserData) {
        val transcoder = PaletteBitmapTranscoder(this, ColorApproximator.getColorApproximator(), ContextCompat.getColor(this, R.color.red), ColorCache(), data.avatarURL)
        with(Glide.with(this@UserProfileActivity).asBitmap().load(data.avatarURL)) {
            diskCacheStrategy(DiskCacheStrategy.DATA)
            dontAnimate()
            centerCrop()
            into(object : ImageViewTarget<Bitmap>(userImage) {
                public override fun setResource(bitmap: Bitmap?) {
                    // A null bitmap returns here and leaves the image and header unchanged.
                    val resource = transcoder.transcode(bitmap ?: return)
                    userImage.setImageBitmap(resource.bitmap)
                    applyHeaderBackgroundColor(resource.colors.first())
                    saveProfileImageCacheValues(data.avatarURL, resource.colors.first())
                }
            })
        }
    }

    /**
     * Shared by every recent-item bottom sheet. It records the analytics event, marks the item
     * played in the repository, then tells the controller which row was chosen.
     */
    private fun recordRecentItemSelection(id: Long, item: RecentItem, position: Int) {
        AnalyticsTracker.trackRecentItemPlayed(this@UserProfileActivity)
        RecentsRepository.markAsPlayed(id, item)
        adapterController.onRecentItemSelected(position)
    }

    /**
     * Stores the URL and color as a pair under the keys that getCachedProfileColor reads back.
     * apply() writes asynchronously.
     */
    private fun saveProfileImageCacheValues(imageUrl: String?, color: Int) {
        PreferencesProvider.getPreferences(this).edit()
            .putString("PROFILE_USER_IMAGE_URL", imageUrl)
            .putInt("PROFILE_USER_COLOR", color)
            .apply()
    }

    /**
     * The header image and the collapsing overlay get the same color, so the header looks the same
     * as it fades.
     */
    private fun applyHeaderBackgroundColor(color: Int) {
        headerBackgroundImage.setBackgroundColor(color)
        overlay.setBackgroundColor(color)
    }

    // --------- Methods from ProfileAdapterController.Listener ---------
    override fun onSearchClicked() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    /**
     * Only offered to logged-in users. Confirming starts the clear, and the callback refreshes the
     * whole adapter once the request finishes. The dialog stays open when recents have not loaded
     * yet.
     */
    override fun onClearRecentsClicked() {
        if (LoginManager.isLoggedIn()) {
            val dialog = AlertDialogFragment.newInstance()
            with(dialog) {
                setMessage(this@UserProfileActivity.getString(R.string.profile_clear_dialog_message))
                setPositiveButton(this@UserProfileActivity.getString(R.string.profile_clear_dialog), View.OnClickListener {
                    recents?.let {
                        adapterController.onClearRecentsStarted()
                        AnalyticsTracker.trackRecentsCleared(this@UserProfileActivity)
                        cleanAllRecentItems(this@UserProfileActivity) { adapterController.adapter.notifyDataSetChanged() }
                        dismiss()
                    }
                })
                setNegativeButton(this@UserProfileActivity.getString(R.string.cancel), DismissDialogClickListener(this))
                // The dialog is added through a fragment transaction with no tag.
                this@UserProfileActivity.supportFragmentManager.beginTransaction().run { add(dialog, null); commit() }
            }
        }
    }

    /**
     * Each recent type opens its own bottom sheet. When an item is chosen there, the sheet calls
     * recordRecentItemSelection with the matching RecentItem. Any other item type is ignored.
     */
    override fun onRecentItemClicked(recordId: Long, itemData: Any?, position: Int) {
        when(itemData) {
            is Album -> UserFavoriteAlbumBottomSheet(itemData, true, PlaylistOrigin.UserRecent()) {
                recordRecentItemSelection(
                    recordId,
                    RecentItem.ALBUM,
                    position
                )
            }.show(this)
            is Artist -> UserFavoriteArtistBottomSheet(itemData, true, PlaylistOrigin.UserRecent()) {
                recordRecentItemSelection(
                    recordId,
                    RecentItem.ARTIST,
                    position
                )
            }.show(this)
            is Song -> UserSongBottomSheet(listOf(itemData), 0, PlaylistOrigin.UserRecent(), PlaylistSource(PlaylistType.USER_RECENT, ""), true) {
                recordRecentItemSelection(
                    recordId,
                    RecentItem.SONG,
                    position
                )
            }.show(this)
            is Playlist -> UserFavoritePlaylistBottomSheet(itemData, true, PlaylistOrigin.UserRecent()) {
                recordRecentItemSelection(
                    recordId,
                    RecentItem.PLAYLIST,
                    position
                )
            }.show(this)
        }
    }

    /**
     * Below KitKat the app bar gets no inset and the toolbar's top margin is zeroed. Later
     * versions set up contentBody instead.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ViewUtils.applyInset(appBar, 0)
            val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = 0
            toolbar.layoutParams = lp
        } else {
            ViewUtils.setup(contentBody)
        }
        // When the real top inset is known, the header offset moves by the difference from the
        // status bar dimension. For example, an inset of 32 against a dimension of 24 adds 8, and
        // an equal inset leaves the offset unchanged.
        ViewUtils.doOnTopInset(appBar) {
            ViewUtils.applyInset(appBar, it)
            (viewHeader.layoutParams as ScrollableToolbarLayoutParams).offset += it - resources.getDimension(R.dimen.statusbar_height)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because every view getter looks views up in this layout.
        setContentView(R.layout.activity_user_profile)

        // Get current user data (in case it fails we gracefully finish the activity)
        val data = LoginManager.getCurrentUser() ?: run {
            finish()
            return
        }

        // Set toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupToolbar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapterController = ProfileAdapterController(Glide.with(this), resources.getString(R.string.ac_bt_more_options_for))
        adapterController.setListener(this)

        // Registers first, then calls the handler once by hand so the header shows the current
        // data straight away.
        LoginManager.addListener(this)
        onUserDataChanged(data)

        setupRecyclerView()
        setupScrollableToolbar()
        scrollableToolbar.let {
            with(it.viewTreeObserver) {
                // The listener gets both the toolbar and its current observer so it can unregister
                // itself either way.
                addOnPreDrawListener(ProfileOnPreDrawListener(it, this, /*return value*/ false, this@UserProfileActivity, data))
            }
        }
        // Rebuilds the rows when styles change, because the styles row shows text read at build
        // time.
        GenrePreferences.addOnStylesChangedListener(cleanRecentItemsCallback)
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile, menu)
        // Connects the cast button to its menu item.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun onDestroy() {
        // Cancelled first, so a pending clear request can no longer touch views after the activity
        // is gone.
        coroutineJob.cancel()
        LoginManager.removeListener(this)
        GenrePreferences.removeOnStylesChangedListener(cleanRecentItemsCallback)
        super.onDestroy()
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        // Overflow opens the profile bottom sheet and home goes back. Every item is reported as
        // handled, even unmatched ones.
        when (menuItem?.itemId) {
            R.id.menu_overflow -> {
                UserProfileBottomSheet().show(this)
            }
            android.R.id.home -> {
                super.onBackPressed()
            }
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // The scroll tracker is only attached between onStart and onStop.
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    /**
     * Also called directly from onCreate.
     */
    override fun onUserDataChanged(userData: UserData) {
        userData.run {
            toolbarTitle.text = name
            userName.text = name
            val cityName = userData.cityName
            // A non-empty city gives "city / state", while a null or empty city shows the state
            // alone.
            userCityState.text = if (cityName != null && cityName.isNotEmpty()) {
                "$cityName / ${LoginManager.getUserState()}"
            } else {
                LoginManager.getUserState()
            }

            // Set avatar image after getting (or generating) palette from bitmap. If we have a cached
            // image use it
            val cachedPaletteColor = getCachedProfileColor(userData.avatarURL)
            // A cached color for the same URL is applied at once and only the image is loaded.
            // Otherwise the palette path computes the color and caches it.
            if (cachedPaletteColor != null) {
                applyHeaderBackgroundColor(cachedPaletteColor)
                loadAvatarImage(userData)
            } else {
                loadAvatarWithPalette(userData)
            }
        }
    }

    /**
     * Opens the options for the item's type. Any other type is ignored.
     */
    override fun onMoreOptionsClicked(itemData: Any?, position: Int) {
        when (itemData) {
            is Album -> MoreOptionsLauncher.showAlbumOptions(this, itemData, PlaylistOrigin.UserRecent())
            is Artist -> MoreOptionsLauncher.showArtistOptions(this, itemData.id, itemData.name, itemData.dns, PlaylistOrigin.UserRecent())
            is Song -> MoreOptionsLauncher.showSongOptions(this, itemData)
            is Playlist -> MoreOptionsLauncher.showPlaylistOptions(this, itemData, PlaylistOrigin.UserRecent())
        }
    }

    private fun cleanAllRecentItems(context: Context, callback: () -> Unit) {
        // The request runs on Dispatchers.IO, away from the activity's context. The launch is a child of
        // coroutineJob, so onDestroy cancels it.
        launch (Dispatchers.IO) {

            var success = false

            try {
                // Any exception leaves success false, so network failures end up showing the
                // no-network toast.
                success = GraphQLService.clearRecents().execute().isSuccessful
            } catch (ignored: Exception) { }

            // Switches back to the activity's main-thread context before touching the adapter or
            // showing a toast.
            withContext(this@UserProfileActivity.coroutineContext) {
                if (success) {
                    adapterController.clearRecents()
                } else {
                    MessageToast().show(context, getString(R.string.usr_msg_no_net))
                }
                // Runs whether the request succeeded or failed, so the adapter is always
                // refreshed.
                callback()
            }
        }
    }

    /**
     * Returns the stored color only when the stored URL equals the given one (two nulls also
     * match) and the color is not zero. A stored 0 counts as no cached color. For example, with
     * URL A stored, asking for A returns its color and asking for B returns null.
     */
    private fun getCachedProfileColor(url: String?): Int? {
        with (PreferencesProvider.getPreferences(this)) {
            if (getString("PROFILE_USER_IMAGE_URL", null) == url) {
                return with(PreferencesProvider.getPreferences(this@UserProfileActivity)) {
                    return@with getInt("PROFILE_USER_COLOR", 0).let{if (it != 0) it else null}
                }
            }
        }
        return null
    }

    /**
     * Builds the rows in this order: header, music 1, artists 3, albums 2, playlists 4, podcasts
     * 6, styles 5, then the recents header. These numbers are the types that onProfileItemClicked
     * checks.
     */
    private fun buildProfileItems(): List<ProfileItem> {
        val header = getString(R.string.profile_favorite)
        val favoriteMusic = getString(R.string.profile_favorite_music)
        val favoriteArtist = getString(R.string.profile_favorite_artist)
        val favoriteAlbum = getString(R.string.profile_favorite_album)
        val favoritePlaylist = getString(R.string.profile_favorite_playlist)
        val favoritePodcast = resources.getString(R.string.podcasts)
        val favoriteMusicStyle = getString(R.string.profile_favorite_styles)
        val favoriteStyles = GenrePreferences.selectedStylesText()
        val recent = getString(R.string.profile_recent)
        val headerItem = ProfileItem(header)
        val musicItem = ProfileMenuItem(favoriteMusic, R.drawable.icon_musicas, 1)
        val artistsItem = ProfileMenuItem(favoriteArtist, R.drawable.icon_artistas, 3)
        val albumItem = ProfileMenuItem(favoriteAlbum, R.drawable.icon_albuns, 2)
        val playlistItem = ProfileMenuItem(favoritePlaylist, R.drawable.icon_mais_playlists, 4)
        val podcastItem = ProfileMenuItem(favoritePodcast, R.drawable.icon_podcast, 6)
        val musicStylesItem = ProfileDetailMenuItem(favoriteMusicStyle, favoriteStyles, R.drawable.icon_mais_favoritos, 5)
        val recentRecordsItem = ProfileItem(recent)
        return listOf(headerItem, musicItem, artistsItem, albumItem, playlistItem, podcastItem, musicStylesItem, recentRecordsItem)
    }
}
