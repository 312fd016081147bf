/*
 * Hosts the mini player bar that shows the current queue item's title, artist, artwork, progress
 * and play/pause state. On creation it takes the current item from the connected service's queue,
 * or restores a queue on the IO dispatcher when no service is connected, and only then lets
 * visibility changes through. After the service connects, its playback, progress, network,
 * buffering and track-change callbacks drive the view until onStop removes them. Button taps go
 * through runWhenServiceReady to the event bus, and artist-update broadcasts refresh the current
 * item's artist data and artwork.
 */
package com.fennenex.palcomp3.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.makeramen.roundedimageview.RoundedImageView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.player.PlayerQueue
import com.fennenex.palcomp3.customviews.MiniPlayer
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.interfaces.PlayerListeners
import com.fennenex.palcomp3.services.ArtistUpdatedBroadcastController
import com.fennenex.palcomp3.services.PlayerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityUtils
import unnamed.Artwork
import unnamed.ColorUtil
import unnamed.AppEventBus
import unnamed.HeaderBinding
import unnamed.ImageLoader
import unnamed.PaletteUtil
import unnamed.PlaybackEvents
import unnamed.PlayerServiceCallbacks
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.SortableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class MiniPlayerFragment : PalcoBaseFragment(), ContentScrollTracker.Listener, AppEventBus.Listener,
    PlayerListeners.NetworkListener, PlayerListeners.CompletionListener,
    PlayerListeners.PlayListener, PlayerListeners.PauseListener, PlaybackEvents.Listener,
    CoroutineScope {

    /**
     * Created in onCreateView, so coroutine and listener code that runs before it exists skips the
     * view through the null checks.
     */
    private var miniPlayer: MiniPlayer? = null
    private var headerBinding: HeaderBinding? = null
    /**
     * Stays false until the queue has been resolved in onCreate; setMiniPlayerVisible ignores
     * every call made before that.
     */
    private var playbackReady = false
    private var keepListeningThumb: ImageView? = null
    private var artistImage: ImageView? = null
    /**
     * Progress bar colour for the current item; setPlayable resets it to null so
     * extractDominantColor can recompute it from the new artwork.
     */
    private var dominantColor: Int? = null
    private var accessibilityTitle: String? = null
    private var currentPlayable: SortableItem? = null

    private var playerService: PlayerService? = null
    private var playerServiceCallbacks: PlayerServiceCallbacks? = null
    private var artistUpdateController: ArtistUpdatedBroadcastController? = null

    /**
     * Main dispatcher plus SupervisorJob, so launched work touches views on the main thread and
     * one failing child does not cancel the others; onDestroy cancels the whole scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let { ActivityUtils.prepare(it) }

        resources.getBoolean(R.bool.parallax_header_enabled)

        accessibilityTitle = resources.getString(R.string.ac_mini_player)

        activity?.volumeControlStream = AudioManager.STREAM_MUSIC

        artistUpdateController = ArtistUpdatedBroadcastController().apply {
            // Only a SongPlayable whose artist id matches the broadcast artist gets its details
            // updated, but the skip button and artwork are refreshed for whatever item is current.
            listener = { dbArtist ->
                currentPlayable?.also { playable ->
                    if (playable is SongPlayable) {
                        if (playable.artistDetails.id == dbArtist.palcoArtistId) {
                            playable.artistDetails.update(dbArtist)
                        }
                    }

                    miniPlayer?.toggleSkipSeconds(playable.isSkipSecondsEnabled())
                    loadArtwork(Artwork.from(playable), context)
                }
            }
            context?.let {
                register(it)
            }
        }

        // Cancelled with the scope in onDestroy, so a queue restore still running when the
        // fragment is destroyed is abandoned.
        launch {
            val ctx = context ?: return@launch
            // Without a connected service the queue is restored in the background first
            val queue = AppEventBus.getInstance().playerService?.playerQueue ?: withContext(Dispatchers.IO) {
                PlayerQueue(ctx).also {
                    PlayerService.restoreQueue(ctx, it)
                }
            }

            playbackReady = true
            // Posted so the check runs after the view is attached; it shows the bar only if the
            // scroll tracker wants it visible and it is not already showing.
            miniPlayer?.let { player ->
                player.post {
                    if (ContentScrollTracker.isMiniPlayerVisible() && !player.isVisible) {
                        player.show(true)
                    }
                }
            }
            queue.getCurrentItem()?.let {
                setPlayable(it)
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Detaches a previously built bar from its parent before a new one replaces it on view
        // recreation.
        miniPlayer?.run {
            (parent as? ViewGroup)?.removeView(this)
        }

        miniPlayer = MiniPlayer(activity).also {
            headerBinding = HeaderBinding(it) {
                onPlaylistClicked(this@MiniPlayerFragment)
            }

            artistImage = it.findViewById(R.id.mainPlayerArtistImage)
            keepListeningThumb = it.findViewById(R.id.keep_listening_thumb)


            // The bar starts hidden with a paused button and zero progress; it is shown once
            // playbackReady is set and the scroll tracker reports it visible.
            it.hide()
            with(it) {
                setPlayButtonState(false)
                setProgress(0)
                setProgressMax(PlayerService.getMaxProgress())
                setOnClickListener { onMiniPlayerClicked(this, this@MiniPlayerFragment) }
            }

            val eventBus = AppEventBus.getInstance()
            with(it) {
                setOnPlayClickListener { onPlayClicked(this@MiniPlayerFragment, this, eventBus) }
                setOnForwardClickListener { onForwardClicked(this@MiniPlayerFragment, this, eventBus) }
                setOnSkipSecondsClickListener { onSkipSecondsClicked(this@MiniPlayerFragment, this, eventBus) }
            }

        }



        return miniPlayer
    }

    /**
     * Unregisters the broadcast controller while the context is still reachable, then drops
     * references and cancels pending coroutines.
     */
    override fun onDestroy() {
        context?.let {
            artistUpdateController?.unregister(it)
        }
        artistUpdateController?.listener = null
        playerServiceCallbacks = null
        headerBinding = null
        artistUpdateController = null
        coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        val containerVisible = ContentScrollTracker.isMiniPlayerVisible()
        // Compares the fragment's own visibility with the tracker's state and syncs the bar
        // without animation when they differ.
        if (isVisible != containerVisible) {
            setMiniPlayerVisible(containerVisible, false)
        }

        AppEventBus.getInstance().register(this)
        ContentScrollTracker.addListener(this, false)
    }

    override fun onStop() {
        // Undoes the header and listener registrations from onPlayerServiceConnected; the stored
        // service reference itself is kept.
        playerServiceCallbacks?.removeHeader(headerBinding)

        playerService?.run {
            removePlaybackListener(this@MiniPlayerFragment)
            removeProgressListener(this@MiniPlayerFragment)
            removeNetworkListener(this@MiniPlayerFragment)
            removeBufferingListener(this@MiniPlayerFragment)
            removeTrackChangeListener(this@MiniPlayerFragment)
        }

        AppEventBus.getInstance().unregister(this)
        ContentScrollTracker.removeListener(this)
        super.onStop()
    }

    /**
     * Registers for all service callbacks, then calls notifyState and replays the current item,
     * play state and buffering state so the bar matches the service right away.
     */
    override fun onPlayerServiceConnected(playerService: PlayerService) {
        with(playerService) {
            addPlaybackListener(this@MiniPlayerFragment)
            addProgressListener(this@MiniPlayerFragment)
            addNetworkListener(this@MiniPlayerFragment)
            addBufferingListener(this@MiniPlayerFragment)
            addTrackChangeListener(this@MiniPlayerFragment)

            notifyState()
        }

        playerServiceCallbacks = playerService.getCallbacks()
        playerServiceCallbacks?.addHeader(headerBinding)
        // The playerService field is assigned only at the end of this method, so this call and its
        // refreshProgress still see the previously stored service, which is null on the first
        // connection.
        onPlayableChanged(currentPlayable, playerService.currentPlayable)

        if (playerService.isPlaying) onPlaybackResumed()
        else onPlaybackStopped()

        setLoadingState(playerService.isBuffering)

        this.playerService = playerService
    }

    override fun setLoadingState(enabled: Boolean) {
        miniPlayer?.setLoadingVisibility(enabled)
    }

    override fun onPlaybackPosition(position: Int, total: Long, duration: Boolean) {
        setProgress(position)
    }

    override fun onSecondaryProgress(progress: Int) {
        miniPlayer?.setSecondaryProgress(progress)
    }

    override fun onPlayableChanged(old: SortableItem?, new: SortableItem?) {
        val service = playerService

        // Elvis binds tighter than comparison, so this reads (index ?: 0) < 0. A null service or
        // queue counts as 0 and passes, while an index of -1 returns early.
        if (service?.playerQueue?.index ?: 0 < 0) {
            // The queue has no current position yet
            return
        }

        // The same item delivered again is not reapplied, but the progress is still refreshed.
        new?.takeIf { it != old }?.also {
            setPlayable(it)
        }

        refreshProgress()
    }

    override fun onPlaybackResumed() {
        // Posted to the view's queue so the button and progress update on the UI thread after any
        // pending layout.
        miniPlayer?.post {
            showPauseButton()
            refreshProgress()
        }
    }

    override fun onPlaybackStopped() {
        miniPlayer?.post {
            showPlayButton()
        }
    }

    private fun extractDominantColor(bitmap: Bitmap) {
        // Runs only while no colour is known, that is once per item, and is skipped entirely when
        // the item's artwork already supplied a dominant colour in updateSongInfo.
        if (dominantColor == null) {
            val palette = Palette.Builder(bitmap).generate()
            PaletteUtil.getColor(palette)?.also { color ->
                ColorUtil.adjust(color).also {
                    dominantColor = it
                    miniPlayer?.setProgressBarColor(it)
                }
            }
        }
    }

    /**
     * Image-loader callback that switches the artwork view between circular-with-padding and
     * square-without-padding according to the artwork's shape, then derives the progress bar
     * colour from the bitmap.
     */
    private class ArtworkCallback(private val artwork: Artwork,
                                  private val fragment: MiniPlayerFragment,
                                  private val view: RoundedImageView?) : ImageLoader.Listener {
        /**
         * A null bitmap leaves the view shape and colour unchanged.
         */
        override fun onImageLoaded(bitmap: Bitmap?, source: ImageLoader.LoadedFrom) { if (bitmap == null) return
            when (artwork.getShape()) {
                Artwork.Shape.CIRCULAR -> {
                    val padding = fragment.resources
                            .getDimensionPixelSize(R.dimen.mini_player_circular_logo_padding)
                    view?.setOval(true)
                    view?.setPadding(padding, padding, padding, padding)
                    fragment.extractDominantColor(bitmap)
                }
                else -> {
                    view?.setOval(false)
                    view?.setPadding(0, 0, 0, 0)
                    fragment.extractDominantColor(bitmap)
                }
            }
        }

        override fun onLoadFailed() {
        }

    }

    /**
     * Does nothing when the fragment is detached or either argument is null. The image is sized
     * for the mini player and ArtworkCallback adjusts the view once the bitmap arrives.
     */
    private fun loadArtwork(artwork: Artwork?, context: Context?) {
        if (isAdded && artwork != null && context != null) {
            val img = this.artistImage as RoundedImageView?

            artwork.request(context).target(artistImage)
                    .fit()
                    .resize(artwork.getSize(Artwork.Size.MINI_PLAYER))
                    .load(ArtworkCallback(artwork, this, img))
        }
    }

    private fun showPlayButton() {
        miniPlayer?.setPlayButtonState(false)
    }

    private fun showPauseButton() {
        miniPlayer?.setPlayButtonState(true)
    }

    /**
     * Pulls the position from the service only while it is playing; a paused or absent service
     * leaves the current progress as is.
     */
    private fun refreshProgress() {
        val service = playerService
        if (service != null && service.isPlaying && miniPlayer?.context != null) {
            miniPlayer?.setProgress(service.playbackProgress)
        }
    }

    private fun setProgress(progress: Int) {
        miniPlayer?.takeIf { it.context != null }?.also {
            it.setProgress(progress)
        }
    }

    /**
     * The immediately flag is passed through to show and hide on the bar.
     */
    override fun setMiniPlayerVisible(visible: Boolean, immediately: Boolean) {
        if (!playbackReady) return

        when (visible) {
            true -> miniPlayer?.show(immediately)
            false -> miniPlayer?.hide(immediately)
        }
    }

    /**
     * Marks the scroll tracker as having content and clears the old colour at once, while the view
     * update is posted and later checks isAdded in updateSongInfo.
     */
    private fun setPlayable(new: SortableItem) {
        currentPlayable = new
        ContentScrollTracker.setHasContent(true)
        dominantColor = null
        val artwork = Artwork.from(new)

        miniPlayer?.post {
            updateSongInfo(this@MiniPlayerFragment, new, artwork)
        }
    }

    // Runs the function right away when the service is running, otherwise once it stops loading
    private fun runWhenServiceReady(context: Context, function: () -> Unit) {
        // The listener must remove itself before calling function, so a later non-loading network
        // event cannot run the action a second time; the var lets the lambda refer to its own
        // instance.
        if (PlayerService.isRunning()) {
            function()
        } else {
            PlayerService.withService(context) { service ->
                var listener: PlayerListeners.NetworkListener? = null
                listener = PlayerListeners.NetworkListener { loading ->
                    if (!loading) {
                        service.removeNetworkListener(listener)
                        function()
                    }
                }
                service.addNetworkListener(listener)
            }
        }
    }

    companion object {
        /**
         * Null title or artist falls back to the unknown-song and unknown-artist strings. The
         * content description joins the accessibility title, song and artist with spaces, so "T",
         * "Song" and "Artist" give "T Song Artist". Without a dominant colour the progress bar
         * falls back to R.color.red.
         */
        private fun updateSongInfo(fragment: MiniPlayerFragment, playable: SortableItem, artwork: Artwork) {
            if (fragment.isAdded) {
                val songName = playable.title
                        ?: fragment.resources.getString(R.string.unknown_song)
                val artistName = playable.artistName
                        ?: fragment.resources.getString(R.string.unknown_artist)

                artwork.dominantColor?.also {
                    fragment.dominantColor = it
                }
                fragment.loadArtwork(artwork, fragment.context)

                fragment.miniPlayer?.also {
                    with(it) {
                        setSongName(songName)
                        setArtistName(artistName)
                        contentDescription = fragment.accessibilityTitle + " " + songName + " " + artistName
                        setProgressBarColor(fragment.dominantColor ?: androidx.core.content.ContextCompat.getColor(context, R.color.red))
                        toggleSkipSeconds(playable.isSkipSecondsEnabled())
                    }
                }
            }
        }

        /**
         * The toggle goes through the event bus only once the service is running or has finished
         * loading.
         */
        private fun onPlayClicked(fragment: MiniPlayerFragment, context: MiniPlayer, eventBus: AppEventBus) {
            fragment.runWhenServiceReady(context.context) {
                eventBus.togglePlayback()
            }
        }

        private fun onForwardClicked(fragment: MiniPlayerFragment, context: MiniPlayer, eventBus: AppEventBus) {
            fragment.runWhenServiceReady(context.context) {
                eventBus.next(false)
            }
        }

        private fun onSkipSecondsClicked(fragment: MiniPlayerFragment, context: MiniPlayer, eventBus: AppEventBus) {
            fragment.runWhenServiceReady(context.context) {
                eventBus.skipSeconds(false)
            }
        }

        /**
         * Opens the full player through a service instance. A stopped service gets
         * updatePlayback(false, true) first, the queue is marked as not minimized, and
         * PlayerActivity is started from the bar's context.
         */
        private fun onMiniPlayerClicked(context: MiniPlayer, fragment: MiniPlayerFragment) {
            PlayerService.withService(context.context) { service ->
                with(service) {
                    if (!isPlaying) updatePlayback(false, true)

                    fragment.activity?.let {
                        AnalyticsTracker.trackPlayerOpened(it)
                    }

                    playerQueue?.isMinimized = false

                    Intent(context.context, PlayerActivity::class.java).also {
                        context.context?.startActivity(it)
                    }
                }
            }
        }

        private fun onPlaylistClicked(fragment: MiniPlayerFragment) {
            // Forwards to the service callbacks stored in onPlayerServiceConnected, so the call
            // does nothing before a service has connected.
            fragment.playerServiceCallbacks?.open(2)
        }
    }

}
