package com.fennenex.palcomp3.backend.player

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.interfaces.PlayerListeners
import com.fennenex.palcomp3.models.SavablePlaylistItem
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import unnamed.ConnectivityHelper
import unnamed.KeepListeningController
import unnamed.LogCategory
import unnamed.MediaNotifications
import unnamed.PlaybackCallbacks
import unnamed.PlaybackPosition
import unnamed.PlaybackProgressListener
import unnamed.QueueListener
import unnamed.ScreenLogger
import unnamed.SortableItem
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.PlaylistDatabase

/**
 * The player behind PlayerService: an ExoPlayer over the queue's items (streams, files and
 * content uris), the listeners of the screens, the notification and the saved queue (playlist 1
 * and the current index file). Commands may come from any thread; they run on the main thread,
 * where the listeners are told.
 */
class PlayerFacade(private val service: Service) {

    companion object {
        private const val TAG = "PlayerFacade"
        private const val INDEX_FILE = "currentSongIndexTP.info"
        private const val PROGRESS_INTERVAL_MS = 500L
        private const val REWIND_MS = 10_000L
        private const val FAST_FORWARD_MS = 30_000L

        @Volatile
        private var instance: PlayerFacade? = null

        /** The player of the running PlayerService, null while none runs. */
        @JvmStatic
        fun getInstance(): PlayerFacade? = instance
    }

    private val context: Context = service.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val storage = Executors.newSingleThreadExecutor()
    private val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build()
    private val defaultDataSourceFactory = DefaultDataSourceFactory(context, ScreenLogger.getUserAgent())
    private val suggestions = AbSuggestionsHelper(context)

    val queue = PlayerQueue(context)
    val keepListeningController = KeepListeningController()

    private val songChangeListeners = CopyOnWriteArrayList<PlayerListeners.SongChangeListener>()
    private val completionListeners = CopyOnWriteArrayList<PlayerListeners.CompletionListener>()
    private val errorListeners = CopyOnWriteArrayList<PlayerListeners.ErrorListener>()
    private val networkListeners = CopyOnWriteArrayList<PlayerListeners.NetworkListener>()
    private val playListeners = CopyOnWriteArrayList<PlayerListeners.PlayListener>()
    private val pauseListeners = CopyOnWriteArrayList<PlayerListeners.PauseListener>()
    private val queueListeners = CopyOnWriteArrayList<QueueListener>()
    private val playbackCallbacks = CopyOnWriteArrayList<PlaybackCallbacks.Listener>()
    private val progressListeners = CopyOnWriteArrayList<PlaybackProgressListener>()

    @Volatile var isPlaying = false
        private set
    @Volatile var isPreparing = false
        private set
    @Volatile var isBuffering = false
        private set
    @Volatile var currentSong: SortableItem? = null
        private set
    @Volatile var currentCustomPlaybackSpeed = PlaybackSpeed.X1
        private set
    @Volatile private var positionMs = 0L
    @Volatile private var durationMs = 0L
    @Volatile private var bufferedMs = 0L
    @Volatile private var paused = false
    @Volatile private var pendingSong = false
    @Volatile private var connected = true
    @Volatile private var failed = false

    val currentIndex: Int
        get() = queue.index

    val playlistLength: Int
        get() = queue.songs.size

    val isShuffled: Boolean
        get() = player.shuffleModeEnabled

    val isKeepListening: Boolean
        get() = keepListeningController.isEnabled

    /** Player.REPEAT_MODE_OFF, _ONE or _ALL. */
    val repeatMode: Int
        get() = player.repeatMode

    val position: Long
        get() = positionMs

    /** Player.STATE_IDLE, _BUFFERING, _READY or _ENDED. */
    val playbackState: Int
        get() = player.playbackState

    val duration: Int
        get() = durationMs.toInt()

    val bufferedPosition: Int
        get() = bufferedMs.toInt()

    /** The position as a share of the duration, 0 to PlayerService.maxValue(). */
    val playbackProgress: Int
        get() = if (durationMs > 0) (positionMs * 100 / durationMs).toInt() else 0

    val playbackPosition: PlaybackPosition?
        get() = if (queue.index >= 0) PlaybackPosition(queue.index, positionMs) else null

    private val progressTick = object : Runnable {
        override fun run() {
            updatePosition()
            progressListeners.forEach { it.onProgressChanged(positionMs, durationMs, player.bufferedPercentage) }
            if (isPlaying) mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        instance = this
        player.setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MUSIC).build(), true
        )
        player.setWakeMode(C.WAKE_MODE_NETWORK)
        player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                onCurrentChanged()
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
                if (playing) {
                    pendingSong = false
                    ContextCompat.startForegroundService(service, Intent(service, service.javaClass))
                    mainHandler.removeCallbacks(progressTick)
                    mainHandler.post(progressTick)
                    playListeners.forEach { it.onPlaybackResumed() }
                } else {
                    updatePosition()
                    pauseListeners.forEach { it.onPlaybackStopped() }
                }
                playbackCallbacks.forEach { it.onPlayingChanged(playing) }
                updateNotification()
            }

            override fun onPlaybackStateChanged(state: Int) {
                val loading = state == Player.STATE_BUFFERING
                if (loading != isBuffering) {
                    isBuffering = loading
                    networkListeners.forEach { it.setLoadingState(loading) }
                }
                if (state == Player.STATE_READY) {
                    isPreparing = false
                    failed = false
                    updatePosition()
                }
                if (state == Player.STATE_ENDED) {
                    updatePosition()
                    completionListeners.forEach { it.onPlaybackCompleted() }
                    currentSong?.let { if (keepListeningController.isEnabled) keepListening(it) }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                ScreenLogger.log(TAG, "playback error: $error", LogCategory.PLAYER)
                isPreparing = false
                failed = true
                errorListeners.forEach { it.onPlaybackError(error) }
                // A stream that failed is loaded again once the connection is back.
                if (error.type == ExoPlaybackException.TYPE_SOURCE) ConnectivityHelper.runWhenConnected { reload() }
            }
        })
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun updatePosition() {
        positionMs = player.currentPosition
        bufferedMs = player.bufferedPosition
        durationMs = if (player.duration == C.TIME_UNSET) currentSong?.duration ?: 0 else player.duration
    }

    private fun onCurrentChanged() {
        val index = if (player.mediaItemCount == 0) -1 else player.currentWindowIndex
        queue.index = index
        val previous = currentSong
        val current = queue.current
        currentSong = current
        updatePosition()
        saveIndex()
        if (current != null && current != previous) {
            (current as? SavablePlaylistItem)?.let { item ->
                suggestions.onSongStarted(item)
                item.id?.let { suggestions.addToSongsHistory(it.toString()) }
                (item as? SongPlayable)?.let { song -> storage.execute { PlaylistDatabase(context).addToHistory(song) } }
            }
            songChangeListeners.forEach { it.onSongChanged(previous, current) }
        }
        playbackCallbacks.forEach { it.onPlayableChanged(previous, current) }
        updateNotification()
    }

    private fun mediaSource(item: SortableItem): MediaSource {
        val uri = Uri.parse(item.url ?: "")
        val dataSourceFactory: DataSource.Factory = if (uri.scheme == "content") {
            DataSource.Factory { PalcoContentDataSource(context, null) }
        } else {
            defaultDataSourceFactory
        }
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.Builder().setUri(uri).setMediaId(item.identifier).build())
    }

    /** Loads the queue's items into the player at the queue's index, without starting. */
    private fun loadQueue() {
        val start = queue.index.coerceIn(0, (queue.songs.size - 1).coerceAtLeast(0))
        player.setMediaSources(queue.songs.map { mediaSource(it) }, start, 0)
        queue.index = if (queue.songs.isEmpty()) -1 else start
        if (queue.songs.isNotEmpty()) {
            isPreparing = true
            player.prepare()
        }
        pendingSong = queue.songs.isNotEmpty()
        onCurrentChanged()
        queueListeners.forEach { it.onQueueChanged() }
    }

    // Queue

    /** Replaces the queue; the queue's index is kept when it falls inside the new items. */
    fun setPlaylist(playlist: List<SortableItem>?) = onMain {
        val items = ArrayList(playlist ?: emptyList())
        queue.songs.clear()
        queue.songs.addAll(items)
        keepListeningController.isActive = false
        loadQueue()
        saveQueue()
    }

    fun enqueue(playables: List<SortableItem>) = onMain {
        queue.songs.addAll(playables)
        player.addMediaSources(playables.map { mediaSource(it) })
        if (queue.index == -1) {
            player.prepare()
            onCurrentChanged()
        }
        queueListeners.forEach { it.onQueueChanged() }
        saveQueue()
    }

    /** Puts [playables] right after the current item. */
    fun insertNext(playables: List<SortableItem>) = onMain {
        if (queue.index == -1) return@onMain enqueue(playables)
        val at = queue.index + 1
        queue.songs.addAll(at, playables)
        player.addMediaSources(at, playables.map { mediaSource(it) })
        queueListeners.forEach { it.onQueueChanged() }
        saveQueue()
    }

    /** The queue's items are shown again (their download state changed). */
    fun refreshQueue() = onMain {
        queueListeners.forEach { it.onQueueChanged() }
    }

    /** True when an item of the queue streams from the network. */
    fun hasStreaming(): Boolean = queue.songs.any { it.url?.startsWith("http") == true }

    fun clearQueue() = onMain {
        player.stop()
        player.clearMediaItems()
        queue.songs.clear()
        queue.index = -1
        currentSong = null
        pendingSong = false
        clearNotification()
        queueListeners.forEach { it.onQueueChanged() }
        saveQueue()
    }

    /** Moves to the item at [index]; plays it when [play]. */
    fun setCurrentIndex(index: Int, play: Boolean) = onMain {
        if (index !in queue.songs.indices) return@onMain
        player.seekTo(index, 0)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (play) player.play()
        (queue.current as? SavablePlaylistItem)?.let { suggestions.onSongSelected(it) }
    }

    fun hasPendingSong(): Boolean = pendingSong

    // Playback

    fun play() = onMain {
        if (queue.index == -1) return@onMain
        paused = false
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (player.playbackState == Player.STATE_ENDED) player.seekTo(player.currentWindowIndex, 0)
        player.play()
    }

    /** Pauses; [fromSystem] marks a pause the user did not ask for. */
    fun pause(fromSystem: Boolean) = onMain {
        paused = !fromSystem
        player.pause()
    }

    fun togglePlayPause() = onMain {
        if (player.playWhenReady && player.playbackState != Player.STATE_ENDED) pause(false) else play()
    }

    fun next() = onMain {
        if (player.hasNext()) player.next()
    }

    /** Back to the start of the item after its first 3 seconds, else to the item before. */
    fun previous() = onMain {
        player.previous()
    }

    fun seekTo(positionMs: Long) = onMain {
        player.seekTo(positionMs)
        updatePosition()
    }

    fun seekToFraction(fraction: Double) = onMain {
        val length = if (player.duration == C.TIME_UNSET) durationMs else player.duration
        seekTo((length * fraction).toLong())
    }

    fun setPlaybackPosition(playbackPosition: PlaybackPosition) = onMain {
        if (playbackPosition.index !in queue.songs.indices) return@onMain
        player.seekTo(playbackPosition.index, playbackPosition.positionMs)
        updatePosition()
    }

    fun setSpeed(playbackSpeed: PlaybackSpeed) = onMain {
        currentCustomPlaybackSpeed = playbackSpeed
        player.setPlaybackParameters(PlaybackParameters(playbackSpeed.speed))
    }

    fun setShuffled(shuffled: Boolean) = onMain {
        player.shuffleModeEnabled = shuffled
    }

    fun setRepeatMode(repeatMode: Int) = onMain {
        player.repeatMode = repeatMode
    }

    /** Off, then all, then one, then off again. */
    fun toggleRepeat() = onMain {
        player.repeatMode = when (player.repeatMode) {
            Player.REPEAT_MODE_OFF -> Player.REPEAT_MODE_ALL
            Player.REPEAT_MODE_ALL -> Player.REPEAT_MODE_ONE
            else -> Player.REPEAT_MODE_OFF
        }
    }

    /** 0 to 100. */
    fun setVolume(volume: Int) = onMain {
        player.volume = volume / 100f
    }

    /** Loads the current item again from where it was, playing if it played. */
    fun reload() = onMain {
        if (queue.index == -1) return@onMain
        player.seekTo(queue.index, positionMs)
        player.prepare()
    }

    /** Tells the listeners and the notification the current state again. */
    fun refresh() = onMain {
        updatePosition()
        playbackCallbacks.forEach { it.onPlayableChanged(currentSong, currentSong) }
        playbackCallbacks.forEach { it.onPlayingChanged(isPlaying) }
        updateNotification()
    }

    fun stopPlayback() = onMain {
        player.pause()
        updatePosition()
    }

    fun setPaused(isPaused: Boolean) {
        paused = isPaused
    }

    /**
     * Applies the current speed (when [speedChanged]) and, when [shouldStartPlaying], makes the
     * current item ready to play. Returns the current index.
     */
    fun applyPlayback(speedChanged: Boolean, shouldStartPlaying: Boolean): Int {
        onMain {
            if (speedChanged) player.setPlaybackParameters(PlaybackParameters(currentCustomPlaybackSpeed.speed))
            if (shouldStartPlaying && queue.index != -1 && player.playbackState == Player.STATE_IDLE) player.prepare()
        }
        return queue.index
    }

    fun setConnected(isConnected: Boolean) = onMain {
        connected = isConnected
        if (isConnected && failed) reload()
    }

    // Keep listening

    /** The queue ended on [last]: suggested songs are added after it and play on. */
    private fun keepListening(last: SortableItem) {
        val queued = ArrayList(queue.songs)
        storage.execute {
            val songs = keepListeningController.fetchSuggestions(last, queued)
            if (songs.isEmpty()) return@execute
            onMain {
                val next = queue.songs.size
                queue.songs.addAll(songs)
                player.addMediaSources(songs.map { mediaSource(it) })
                suggestions.updateSuggestionIds(songs)
                keepListeningController.isActive = true
                queueListeners.forEach { it.onQueueChanged() }
                saveQueue()
                player.seekTo(next, 0)
                player.play()
            }
        }
    }

    fun setKeepListening(enabled: Boolean) {
        keepListeningController.isEnabled = enabled
    }

    fun setKeepListeningFlag(enabled: Boolean) {
        keepListeningController.isActive = enabled
    }

    fun finishKeepListening() {
        keepListeningController.isActive = false
    }

    // Controls from outside (notification, media buttons)

    fun rewind() = onMain { seekTo((player.currentPosition - REWIND_MS).coerceAtLeast(0)) }

    fun fastForward() = onMain { seekTo(player.currentPosition + FAST_FORWARD_MS) }

    /** The notification was swiped away: a paused player lets the service go. */
    fun clear() = onMain {
        if (!isPlaying) {
            clearNotification()
            service.stopForeground(true)
            service.stopSelf()
        }
    }

    /** Stops playback and the service whatever the state. */
    fun forceClear() = onMain {
        player.pause()
        clearNotification()
        service.stopForeground(true)
        service.stopSelf()
    }

    // Notification

    fun updateNotification() = onMain {
        val item = currentSong ?: return@onMain
        MediaNotifications.getInstance().show(service, item, isPlaying)
    }

    fun clearNotification() = onMain {
        MediaNotifications.getInstance().cancel(context)
    }

    /** Puts the service in the foreground with the notification of the current item. */
    fun attachToService(service: Service) = onMain {
        val item = currentSong ?: return@onMain
        MediaNotifications.getInstance().show(service, item, true)
        if (!isPlaying) MediaNotifications.getInstance().show(service, item, false)
    }

    // Saved queue

    private fun saveQueue() {
        val items = ArrayList(queue.songs)
        storage.execute { PlaylistApi(context).saveQueue(items) }
        saveIndex()
    }

    private fun saveIndex() {
        val index = queue.index
        storage.execute {
            if (index < 0) context.deleteFile(INDEX_FILE)
            else context.openFileOutput(INDEX_FILE, Context.MODE_PRIVATE).use { it.write(index.toString().toByteArray(Charsets.UTF_8)) }
        }
    }

    // Life

    fun shutdown() = onMain {
        player.stop()
        mainHandler.removeCallbacks(progressTick)
    }

    fun release() = onMain {
        mainHandler.removeCallbacks(progressTick)
        player.release()
        storage.shutdown()
        if (instance === this) instance = null
    }

    // Listeners

    fun addSongChangeListener(listener: PlayerListeners.SongChangeListener?) { listener?.let { songChangeListeners.add(it) } }
    fun removeSongChangeListener(listener: PlayerListeners.SongChangeListener?) { songChangeListeners.remove(listener) }
    fun addCompletionListener(listener: PlayerListeners.CompletionListener?) { listener?.let { completionListeners.add(it) } }
    fun removeCompletionListener(listener: PlayerListeners.CompletionListener?) { completionListeners.remove(listener) }
    fun addErrorListener(listener: PlayerListeners.ErrorListener?) { listener?.let { errorListeners.add(it) } }
    fun removeErrorListener(listener: PlayerListeners.ErrorListener?) { errorListeners.remove(listener) }
    fun addNetworkListener(listener: PlayerListeners.NetworkListener?) { listener?.let { networkListeners.add(it) } }
    fun removeNetworkListener(listener: PlayerListeners.NetworkListener?) { networkListeners.remove(listener) }
    fun addPlayListener(listener: PlayerListeners.PlayListener) { playListeners.add(listener) }
    fun removePlayListener(listener: PlayerListeners.PlayListener?) { playListeners.remove(listener) }
    fun addPauseListener(listener: PlayerListeners.PauseListener) { pauseListeners.add(listener) }
    fun removePauseListener(listener: PlayerListeners.PauseListener?) { pauseListeners.remove(listener) }
    fun addQueueListener(listener: QueueListener) { queueListeners.add(listener) }
    fun removeQueueListener(listener: QueueListener) { queueListeners.remove(listener) }
    fun addPlaybackCallback(listener: PlaybackCallbacks.Listener) { playbackCallbacks.add(listener) }
    fun removePlaybackCallback(listener: PlaybackCallbacks.Listener) { playbackCallbacks.remove(listener) }
    fun addProgressListener(listener: PlaybackProgressListener?) { listener?.let { progressListeners.add(it) } }
    fun removeProgressListener(listener: PlaybackProgressListener?) { progressListeners.remove(listener) }
}
