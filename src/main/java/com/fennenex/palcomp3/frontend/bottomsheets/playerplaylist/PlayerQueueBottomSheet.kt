/*
 * Shows the player's current play queue as a list in a bottom sheet, under a header that describes
 * the kind of queue and shows its image. When its view is created, the sheet registers with
 * PlayerService for track, queue and playback events and with KeepListeningController. It
 * unregisters in onDestroyView, so these callbacks only arrive while a view exists. Track changes
 * refresh single rows and queue changes rebuild the list. Playback and keep-listening changes go
 * to a QueueController, which is built on the same PlayerService and also handed to the adapter.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.playerplaylist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import com.fennenex.palcomp3.services.PlayerService
import unnamed.CustomImageSizeModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.ImageModelType
import unnamed.KeepListeningController
import unnamed.PlayQueueType
import unnamed.PlayerEvents
import unnamed.PlayerQueueAdapter
import unnamed.SortableItem
import unnamed.QueueController
import unnamed.QueueHeaderInfo
import unnamed.SourceTracker
import unnamed.TrackingScreen

/**
 * The sheet keeps no copy of the queue; the adapter and onTrackChanged both read the items from
 * playerService.playerQueue.
 */
class PlayerQueueBottomSheet(
    private val playerService: PlayerService,
    private val keepListeningController: KeepListeningController,
) : BottomSheetRecycleViewBase(),
    PlayerEvents.TrackChangeListener,
    PlayerEvents.QueueChangeListener,
    PlayerEvents.PlaybackListener,
    KeepListeningController.Listener {

    override fun getHeaderLayoutRes() = R.layout.bottom_sheet_header
    private val sourceTracker = SourceTracker(TrackingScreen.PLAYER_BOTTOM_SHEET)
    /**
     * The same controller instance is given to the adapter, so row actions and removeQueueItemAt
     * both go through it.
     */
    private val queueController = QueueController(playerService)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The casts choose which addListener overload is called, so each of the three interfaces
        // is registered separately; onDestroyView removes each one again.
        playerService.addListener(this as PlayerEvents.TrackChangeListener)
        playerService.addListener(this as PlayerEvents.QueueChangeListener)
        playerService.addListener(this as PlayerEvents.PlaybackListener)
        keepListeningController.setListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHeaderCreated(headerView: View) {
        // If the fragment is detached, it returns without binding, and the header stays as it was
        // inflated.
        val context = this.context ?: return

        val queueInfo = QueueHeaderInfo.fromContext(context)
        val headerTitle = headerView.findViewById<TextView>(R.id.header_title)
        val headerSubtitle = headerView.findViewById<TextView>(R.id.header_subtitle)
        val headerImage = headerView.findViewById<RoundedImageView>(R.id.header_image)
        val placeholderId =
            if (queueInfo.type == PlayQueueType.ARTIST || queueInfo.type == PlayQueueType.OFFLINE_ARTIST) {
                R.drawable.img_placeholder_artist_gray
            } else {
                R.drawable.placeholder_queue
            }

        // The title and subtitle are null-checked, so a header layout without them skips the text
        // but still loads the image.
        if (headerTitle != null && headerSubtitle != null) {
            bindHeader(context, queueInfo, headerTitle, headerSubtitle)
        }

        headerImage.setOval(queueInfo.type == PlayQueueType.ARTIST || queueInfo.type == PlayQueueType.OFFLINE_ARTIST)

        // Offline albums load a local image from offlineImage and show the placeholder on error.
        // Every other type requests imageId wrapped in a CustomImageSizeModel of type ARTIST, with
        // DiskCacheStrategy.DATA keeping the fetched source data on disk.
        if (queueInfo.type != PlayQueueType.OFFLINE_ALBUM) {
            val customImageSize = CustomImageSizeModel(ImageModelType.ARTIST, queueInfo.imageId)
            Glide.with(headerImage.context).load(customImageSize).apply {
                diskCacheStrategy(DiskCacheStrategy.DATA)
                dontAnimate()
                centerCrop()
                placeholder(placeholderId)
                into(headerImage)
            }
        } else {
            Glide.with(context.applicationContext).load(ImageLoader.toLocalUri(queueInfo.offlineImage)).apply {
                placeholder(placeholderId)
                error(placeholderId)
                into(headerImage)
            }
        }
    }

    /**
     * Returns null while detached. Otherwise the host activity must be a PalcoBaseActivity, or the
     * cast throws ClassCastException. A missing queue gives an empty list.
     */
    override fun createAdapter(): PlayerQueueAdapter? {
        if (context == null) return null
        return PlayerQueueAdapter(
            context = activity as PalcoBaseActivity,
            data = playerService.playerQueue?.items ?: emptyList(),
            sourceTracker = sourceTracker,
            playerService = playerService,
            queueController = queueController
        )
    }

    /**
     * The index is an adapter row position; it matches the queue index because the adapter is
     * built directly on playerQueue.items.
     */
    fun removeQueueItemAt(index: Int) {
        queueController.removeItemAt(index)
    }

    /**
     * Opens the list scrolled to the index of the track that is playing now.
     */
    override fun getInitialScrollPosition() = playerService.currentIndex

    override fun onKeepListeningChanged() {
        queueController.onKeepListeningChanged()
    }

    /**
     * Releases everything in the reverse order of registration, so no player or keep-listening
     * callback reaches the sheet after its view is gone.
     */
    override fun onDestroyView() {
        sourceTracker.release()
        queueController.release()
        keepListeningController.setListener(null)
        playerService.removeListener(this as PlayerEvents.PlaybackListener)
        playerService.removeListener(this as PlayerEvents.QueueChangeListener)
        playerService.removeListener(this as PlayerEvents.TrackChangeListener)
        super.onDestroyView()
    }

    // Refreshes the rows of the previous and the new current track.
    override fun onTrackChanged(oldTrack: SortableItem?, newTrack: SortableItem?) {
        // Rows are matched to the tracks by equality. With items A, B and C, a change from A to C
        // notifies rows 0 and 2.
        playerService.playerQueue?.items?.forEachIndexed { index, item ->
            if (item == oldTrack) {
                getAdapter()?.notifyItemChanged(index)
            }
            if (item == newTrack) {
                getAdapter()?.notifyItemChanged(index)
            }
        }
    }

    override fun onQueueChanged() {
        // The callback carries no positions, so every row is rebound.
        getAdapter()?.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged() {
        queueController.onPlaybackStateChanged()
    }

    /**
     * Named types use queueInfo.name as the title, falling back to an "unknown" string, and pass a
     * type label as the subtitle. Fixed types use a string resource as the title and pass a null
     * subtitle. Unlisted types hide the subtitle. For example, an ALBUM with a null name gets the
     * unknown_album title and the subtitle play_queue, divider, album_play_queue.
     */
    fun bindHeader(context: Context, queueInfo: QueueHeaderInfo, headerTitle: TextView, headerSubtitle: TextView) {
        when (queueInfo.type) {
            PlayQueueType.ARTIST -> {
                val artistName = queueInfo.name ?: context.getString(R.string.unknown_artist)
                showHeaderWithSubtitle(headerTitle, headerSubtitle, artistName, context.getString(R.string.artist_play_queue))
            }
            PlayQueueType.ALBUM -> {
                val albumName = queueInfo.name ?: context.getString(R.string.unknown_album)
                showHeaderWithSubtitle(headerTitle, headerSubtitle, albumName, context.getString(R.string.album_play_queue))
            }
            PlayQueueType.PLAYLIST -> {
                val playlistName = queueInfo.name ?: context.getString(R.string.unknown_album)
                showHeaderWithSubtitle(headerTitle, headerSubtitle, playlistName, context.getString(R.string.playlist_play_queue))
            }
            PlayQueueType.OFFLINE_ARTIST -> {
                val artistName = queueInfo.name ?: context.getString(R.string.unknown_artist)
                showHeaderWithSubtitle(headerTitle, headerSubtitle, artistName, context.getString(R.string.artist_play_queue))
            }
            PlayQueueType.OFFLINE_ALBUM -> {
                val albumName = queueInfo.name ?: context.getString(R.string.unknown_album)
                showHeaderWithSubtitle(headerTitle, headerSubtitle, albumName, context.getString(R.string.album_play_queue))
            }
            PlayQueueType.OFFLINE -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.downloaded_play_queue), null)
            }
            PlayQueueType.HISTORY -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.menu_listened), null)
            }
            PlayQueueType.USER_PLAYLIST -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, "%s %s".format(context.getString(R.string.playlist), queueInfo.name), null)
            }
            PlayQueueType.TOP_SONGS -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.home_top_songs), null)
            }
            PlayQueueType.SIMILAR_SONGS -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.home_suggestions), null)
            }
            PlayQueueType.USER_RADIO -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.radio_play_queue), null)
            }
            PlayQueueType.FAVORITES -> {
                showHeaderWithSubtitle(headerTitle, headerSubtitle, context.getString(R.string.favorites), null)
            }
            else -> {
                showHeaderTitleOnly(headerTitle, headerSubtitle, context.getString(R.string.play_queue))
            }
        }
    }

    /**
     * The subtitle is the play_queue string and a space, followed by the divider symbol and the
     * subtitle when one is given. With a null subtitle, only play_queue and a trailing space
     * remain.
     */
    fun showHeaderWithSubtitle(
        headerTitle: TextView,
        headerSubtitle: TextView,
        title: String,
        subtitle: String?
    ) {
        headerTitle.text = title
        headerSubtitle.visibility = View.VISIBLE
        headerSubtitle.text = String.format(
            "%s %s", context?.getString(R.string.play_queue), if (subtitle != null) {
                String.format("%s %s", context?.getString(R.string.notification_header_divider_symbol), subtitle)
            } else ""
        )
    }

    /**
     * GONE rather than INVISIBLE, so the hidden subtitle takes no layout space.
     */
    fun showHeaderTitleOnly(headerTitle: TextView, headerSubtitle: TextView, title: String) {
        headerTitle.text = title
        headerSubtitle.visibility = View.GONE
    }
}
