/*
 * Shows the photos of one artist album in a RecyclerView that switches between a three-column grid
 * and a full-width list. The album comes from ArtistCache when it holds a PhotoAlbum, or else from
 * a GraphQLService request. bindAlbum then sorts the photos by descending id, hands them to the
 * adapter, sets the toolbar text and starts app indexing. Tapping a photo animates into list mode
 * at that photo. Back, or the menu toggle, animates back to the grid, using savedScrollPosition
 * and savedScrollOffset, which the click handlers and scroll listener keep up to date. Download
 * and share each fetch the image on a worker thread and write it into MediaStore.
 */
package com.fennenex.palcomp3.activities

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Photo
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbum
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbumResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.NetworkErrorView
import unnamed.BannerHelper

import java.util.Comparator
import kotlin.concurrent.thread

import unnamed.GraphQLCallback
import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.ImageLoader
import unnamed.NetworkErrorViewController
import unnamed.PhotoAlbumAdapter
import androidx.core.content.ContextCompat
import unnamed.ScreenLogger
import unnamed.ArtistCache
import unnamed.bindView
import unnamed.showToast

class ArtistPhotoAlbumActivity : PalcoBaseActivity() {

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val errorView: NetworkErrorView by bindView(R.id.offline_error_view)

    private val loading: ButteryProgressBar by bindView(R.id.loading)

    /**
     * Used in analytics paths, saved file names and app-index URLs; it stays empty when the extra
     * is missing, and an empty value keeps updateAppIndexing from starting.
     */
    private var artistDns = ""
    private var artistColor = 0
    private var albumName: String? = null
    /**
     * Zero until set from the intent or from bindAlbum; loadAlbum queries with it, and indexing
     * needs it above zero.
     */
    private var albumId: Long = 0
    /**
     * When above zero, the screen opens in list mode with a postponed enter transition, and
     * bindAlbum scrolls to the photo with this id.
     */
    private var artistPhotoId: Long = 0
    /**
     * Defaults to true only when extras exist; with no extras it stays false, so back and the menu
     * toggle in list mode leave the screen instead of returning to the grid.
     */
    private var mustAnimateBackPressed: Boolean = false
    private var photos: List<Photo>? = null
    private var stateHelper: NetworkErrorViewController? = null
    private var adapter: PhotoAlbumAdapter? = null
    private var viewModeMenuItem: MenuItem? = null
    /**
     * Null means a return to the grid centres on the first visible list item; clicks and the menu
     * toggle set it, and a drag in list mode clears it.
     */
    private var savedScrollPosition: Int? = null
    /**
     * Vertical scroll built up in grid mode since the last reset, used as the offset when the grid
     * is restored.
     */
    private var savedScrollOffset: Int = 0
    private val appIndexer = AppIndexingHelper()

    enum class ViewMode {
        LIST, GRID
    }

    /**
     * Reverses the natural order by comparing rhs to lhs, so ids 3, 7, 5 sort as 7, 5, 3.
     */
    private class PhotoIdComparator : Comparator<Photo> {
        override fun compare(lhs: Photo, rhs: Photo): Int {
            return rhs.id.compareTo(lhs.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_photos)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without extras, every field keeps its declared default, including artistColor 0.
        intent.extras?.let { bundle ->
            artistDns = bundle.getString("artist_dns", "")
            artistColor = bundle.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
            albumId = bundle.getLong("album_id")
            albumName = bundle.getString("album_name", "")
            artistPhotoId = bundle.getLong("artist_photo_id", 0L)
            mustAnimateBackPressed = bundle.getBoolean("must_animate_back_pressed", true)
        }

        ScreenLogger.logScreen("/PaginaArtista/Fotos/Album", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s/Fotos/Album", artistDns))

        adapter = PhotoAlbumAdapter(
            this,
            { position: Int, scrollOffset: Int, itemHeight: Int -> onItemClick(position, scrollOffset, itemHeight) },
            { photo: Photo -> onDownloadItemClick(photo) },
            { photo: Photo -> onShareItemClick(photo) }
        )

        // The enter transition waits for the first pre-draw of the list, so it starts only after
        // layout. The listener removes itself after that one call, using the view's current
        // observer if the captured one is no longer alive.
        if (artistPhotoId > 0) {
            adapter!!.setViewMode(ViewMode.LIST)
            val view = recyclerView
            supportPostponeEnterTransition()
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    supportStartPostponedEnterTransition()
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    } else {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
        }

        // shows the error view on load failures and reloads the album on retry
        stateHelper = NetworkErrorViewController(this, errorView)
        stateHelper!!.setOnRetryListener(object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                loadAlbum()
            }
        })

        // Must follow the view-mode setup above, because setupRecyclerView picks the layout
        // manager from the adapter's current mode.
        setupRecyclerView()

        // use the album passed in the shared holder if any, else load it
        val albumData = ArtistCache.get()
        // Only a PhotoAlbum is accepted; the holder is cleared after use, so the same object is
        // not bound again later.
        if (albumData is PhotoAlbum) {
            ArtistCache.clear()
            bindAlbum(albumData)
        } else {
            loadAlbum()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artist_photos_internal, menu)
        viewModeMenuItem = menu.findItem(R.id.menu_mode_view)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opened from app indexing, Up starts the artist's album list instead of returning to
            // an earlier screen; otherwise super.onBackPressed skips the grid animation in the
            // override below, so Up always leaves.
            android.R.id.home -> {
                if (isOpenedFromAppIndexing()) {
                    val intent = Intent(this, ArtistPhotoAlbumsActivity::class.java)
                    intent.putExtra("artist_dns", artistDns)
                    startActivityFromAppIndexing(intent)
                    finish()
                } else {
                    super.onBackPressed()
                }
                return true
            }
            // Resets the grid offset. In list mode this defers to onBackPressed, which animates to
            // the grid only while mustAnimateBackPressed is true. In grid mode it switches to the
            // list at the last visible item.
            R.id.menu_mode_view -> {
                savedScrollOffset = 0
                when (adapter?.getViewMode()) {
                    ViewMode.LIST -> onBackPressed()
                    else -> {
                        viewModeMenuItem?.setIcon(R.drawable.ic_dark_action_list_grid)
                        // The cast also holds in grid mode, because GridLayoutManager extends
                        // LinearLayoutManager.
                        val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        savedScrollPosition = lastPosition
                        scrollToItem(lastPosition)
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * In list mode, back turns into a switch to the grid; only in grid mode, or with animation
     * off, does back leave the screen.
     */
    override fun onBackPressed() {
        if (mustAnimateBackPressed) {
            when (adapter?.getViewMode()) {
                ViewMode.LIST -> {
                    viewModeMenuItem?.setIcon(R.drawable.ic_dark_action_list_view)

                    val rootHeight = recyclerView.height
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // With no saved position, the first visible list item is placed at half the
                    // list height from the top; for example, a height of 1200 gives an offset of
                    // 600 pixels.
                    val lastPosition = layoutManager.findFirstVisibleItemPosition()
                    val recyclerView = recyclerView
                    val transition = TransitionSet()
                    transition.addTransition(ChangeBounds())
                    transition.addTransition(Fade(Fade.IN))
                    transition.setDuration(280)
                    // Begun before the mode and layout manager change, so those bounds changes
                    // animate over 280 ms.
                    TransitionManager.beginDelayedTransition(recyclerView, transition)
                    adapter?.setViewMode(ViewMode.GRID)
                    val mLayoutManager = GridLayoutManager(this, 3)
                    this.recyclerView.layoutManager = mLayoutManager
                    mLayoutManager.apply {
                        if (savedScrollPosition == null) {
                            scrollToPositionWithOffset(lastPosition, rootHeight / 2)
                        } else {
                            scrollToPositionWithOffset(savedScrollPosition!!, savedScrollOffset)
                        }
                    }
                }
                else -> super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Matches both registrations made in registerEventBus; registration happens on every resume,
     * but removal happens only here.
     */
    override fun onDestroy() {
        AppEventBus.getInstance().unregister(this)
        AppEventBus.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        registerEventBus()
        super.onResume()
        ScreenLogger.logScreen("/PaginaArtista/Fotos/Album", artistDns)
    }

    /**
     * Banner and app indexing follow the start and stop lifecycle as a pair.
     */
    override fun onStart() {
        super.onStart()
        BannerHelper.resume(recyclerView)
        updateAppIndexing()
    }

    override fun onStop() {
        BannerHelper.pause(recyclerView)
        stopAppIndexing()
        super.onStop()
    }

    private fun stopAppIndexing() {
        appIndexer.stop()
    }

    /**
     * The title is set here only when the album_name extra exists, and a null or empty name shows
     * the untitled string.
     */
    private fun setupRecyclerView() {
        val arguments = intent.extras
        arguments?.let {
            if (it.containsKey("album_name")) {
                supportActionBar?.let {
                    it.title = if ((albumName ?: "").isEmpty()) resources.getString(R.string.untitled_album) else albumName
                }
            }
        }

        toolbar.setBackgroundColor(artistColor)

        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            // Chooses the manager from the adapter's mode at setup time; later mode changes
            // replace it in scrollToItem and onBackPressed.
            layoutManager = if (this@ArtistPhotoAlbumActivity.adapter?.getViewMode() == ViewMode.GRID) {
                GridLayoutManager(this@ArtistPhotoAlbumActivity, 3)
            } else {
                LinearLayoutManager(this@ArtistPhotoAlbumActivity)
            }
            adapter = this@ArtistPhotoAlbumActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // At the start of a drag in grid mode, the adapter's span count is set to the
                    // visible child count plus 3. In list mode, the saved position is dropped so a
                    // later return to the grid centres on the current view.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        val layoutManager = recyclerView.layoutManager
                        when (this@ArtistPhotoAlbumActivity.adapter!!.getViewMode()) {
                            ViewMode.GRID -> {
                                layoutManager as GridLayoutManager
                                this@ArtistPhotoAlbumActivity.adapter?.setSpanCount(layoutManager.childCount + 3)
                            }
                            ViewMode.LIST -> savedScrollPosition = null
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only grid scrolling is counted; the menu toggle resets the total to 0, and
                    // onItemClick sets it to the tapped item's offset.
                    savedScrollOffset += if (this@ArtistPhotoAlbumActivity.adapter?.getViewMode() == ViewMode.GRID) dy else 0
                }
            })
        }
    }

    /**
     * Switches to the list with a 280 ms bounds animation. With checkHeight, the item is centred:
     * a height of 1200 and an item height of 400 give an offset of 400. Without it, a plain
     * scrollToPosition is used.
     */
    private fun scrollToItem(itemPosition: Int, itemHeight: Int = 0, checkHeight: Boolean = false) {
        val recyclerView = recyclerView
        val transition = TransitionSet()
        transition.addTransition(ChangeBounds())
        transition.setDuration(280)
        TransitionManager.beginDelayedTransition(recyclerView, transition)
        adapter?.setViewMode(ViewMode.LIST)
        val layoutManager = LinearLayoutManager(this)
        this.recyclerView.layoutManager = layoutManager
        when (checkHeight) {
            true -> layoutManager.scrollToPositionWithOffset(itemPosition, (this.recyclerView.height - itemHeight) / 2)
            false -> this.recyclerView.scrollToPosition(itemPosition)
        }
    }

    private fun registerEventBus() {
        AppEventBus.getInstance().register(this)
        AppEventBus.register(this)
    }

    /**
     * Name and id overwrite the intent values, but the title is only filled if still empty. Null
     * photos leave the adapter and subtitle untouched. An id not found in the list returns -1 and
     * causes no scroll. Indexing is retried here because name and id may only now be valid.
     */
    private fun bindAlbum(album: PhotoAlbum) {
        albumName = album.name
        albumId = album.id

        if (supportActionBar?.title.isNullOrEmpty()) {
            supportActionBar?.title = if ((albumName ?: "").isEmpty()) resources.getString(R.string.untitled_album) else albumName
        }

        if (album.photos != null && album.photos?.nodes != null) {
            photos = album.photos?.nodes?.sortedWith(PhotoIdComparator())
            adapter?.setPhotos(photos!!)
            if (artistPhotoId > 0) {
                val position = photos!!.indexOfFirst { photo -> photo.id == artistPhotoId }
                if (position != -1) {
                    recyclerView.scrollToPosition(position)
                }
            }
            supportActionBar?.subtitle = resources?.getQuantityString(R.plurals.number_of_photos, photos!!.size, photos!!.size)
        }
        updateAppIndexing()
    }

    /**
     * Records where the tap happened so that the return to the grid lands back on that item.
     */
    private fun onItemClick(position: Int, itemOffset: Int, itemHeight: Int) {
        savedScrollOffset = itemOffset
        savedScrollPosition = position
        viewModeMenuItem?.setIcon(R.drawable.ic_dark_action_list_grid)
        scrollToItem(position, itemHeight, true)
    }

    /**
     * The callback is registered before the check; if permission is already held the download runs
     * at once, otherwise it runs only when onPermissionGranted is invoked, and denial does
     * nothing.
     */
    private fun onDownloadItemClick(photo: Photo) {
        setPermissionCallback(object : PalcoBaseActivity.PermissionResultCallback {
            override fun onPermissionGranted() {
                downloadPhoto(photo)
            }

            override fun onPermissionDenied() {
            }
        })

        if (hasWriteStoragePermission()) {
            downloadPhoto(photo)
        }
    }

    private fun onShareItemClick(photo: Photo) {
        setPermissionCallback(object : PalcoBaseActivity.PermissionResultCallback {
            override fun onPermissionGranted() {
                sharePhoto(photo)
            }

            override fun onPermissionDenied() {
            }
        })

        if (hasWriteStoragePermission()) {
            sharePhoto(photo)
        }
    }

    /**
     * Runs off the main thread because the loader's get() blocks; a missing width or height is
     * passed as Int.MIN_VALUE. The file is named from dns and id, for example abc and 42 give
     * abc-42.jpeg. A failed write logs the error and deletes the inserted row, and a null URI ends
     * the thread silently.
     */
    private fun downloadPhoto(photo: Photo) {
        thread {
            val glideFile = try {
                ImageLoader.with(this@ArtistPhotoAlbumActivity).download(photo.url).submit(photo.width
                        ?: Int.MIN_VALUE, photo.height ?: Int.MIN_VALUE).get()
            } catch (e: Exception) {
                ScreenLogger.logException(e)
                return@thread
            }

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "$artistDns-${photo.id}.jpeg")

            val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            if (imageUri != null) {
                try {
                    val stream = contentResolver.openOutputStream(imageUri)
                    stream?.use { it.write(glideFile.readBytes()) }
                } catch (e: Exception) {
                    ScreenLogger.logException(e)
                    contentResolver.delete(imageUri, null, null)
                    return@thread
                }
            } else {
                return@thread
            }

            // The toast and analytics event are posted to the main looper, since this block runs
            // on the worker thread.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this@ArtistPhotoAlbumActivity, R.string.download_photo_message, Toast.LENGTH_SHORT).show()
                AnalyticsTracker.trackEvent(AnalyticsTracker.Event.DOWNLOAD_PHOTO.artistShare, artistDns)
            }
        }
    }

    /**
     * Follows the download steps but sets no display name and deletes nothing on failure; instead,
     * the exception text is shown through showToast and the thread ends. On success, an
     * ACTION_SEND intent carries the new MediaStore URI as its stream.
     */
    private fun sharePhoto(photo: Photo) {
        thread {
            val glideFile = try {
                ImageLoader.with(this@ArtistPhotoAlbumActivity).download(photo.url).submit(photo.width
                        ?: Int.MIN_VALUE, photo.height ?: Int.MIN_VALUE).get()
            } catch (e: Exception) {
                ScreenLogger.logException(e)
                return@thread
            }

            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            try {
                val stream = contentResolver.openOutputStream(imageUri!!)
                stream?.use { it.write(glideFile.readBytes()) }
            } catch (e: Exception) {
                this@ArtistPhotoAlbumActivity.showToast(e.toString())
                return@thread
            }

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/jpeg"
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            startActivity(intent)
            AnalyticsTracker.trackEvent(AnalyticsTracker.Event.SHARE_PHOTO.artistShare, artistDns)
        }
    }

    /**
     * Copies the fields into locals so the check and the formatted strings use one snapshot.
     * Indexing starts only with a non-empty dns, a non-empty name and an id above zero. It is
     * called from onStart and from bindAlbum, so it also starts when data arrives after onStart.
     */
    private fun updateAppIndexing() {
        val lArtistDns = artistDns
        val lAlbumName = albumName
        val lAlbumId = albumId

        if (lArtistDns.isNotEmpty() && !lAlbumName.isNullOrEmpty() && lAlbumId > 0) {
            val title = String.format("%s: %s %s", lArtistDns, getString(R.string.menu_photos), lAlbumName)
            val httpsUrl = String.format("https://www.music-site.example/%s/album/%s/", lArtistDns, lAlbumId)
            val httpUrl = String.format("android-app://com.fennenex.palcomp3/http/music-site.example/%s/album/%s/", lArtistDns, lAlbumId)
            appIndexer.start(Uri.parse(httpUrl), Uri.parse(httpsUrl), title)
        }
    }

    /**
     * Shows progress until a reply comes. Both callbacks do nothing if the activity is finishing.
     * An error shows the error view, whose retry calls this method again. A success with no album
     * hides the progress without binding anything.
     */
    private fun loadAlbum() {
        loading.visibility = View.VISIBLE
        GraphQLService.getPhotoAlbum(albumId).enqueue(object : GraphQLCallback<GraphQLResponse<PhotoAlbumResponse>>() {
            override fun onError(error: NetworkError, code: Int) {
                if (isFinishing) {
                    return
                }
                stateHelper?.showError(error)
                loading.visibility = View.GONE
            }

            override fun onSuccess(response: GraphQLResponse<PhotoAlbumResponse>) {
                if (isFinishing) {
                    return
                }
                response.data?.album?.let { it ->
                    bindAlbum(it)
                }
                loading.visibility = View.GONE
            }
        })
    }
}
