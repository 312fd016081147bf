/*
 * Runs music playback as a bound Android service that forwards nearly every call to a
 * PlayerFacade, so callers reach the player only through this class. onCreate builds the facade
 * and hooks the event forwarder and a song-change hook into it. It also registers for connectivity
 * changes, then starts a coroutine that loads the playlist, restores the saved queue index and
 * marks the service initialized. The facade is a lateinit field set in onCreate, so any delegating
 * member used before then throws. The player's views and the queue sheet get events through sets
 * kept here, which the forwarder fills from the facade's callbacks. onDestroy cancels the
 * coroutines, releases the media session and facade, and removes the notification.
 */
package com.fennenex.palcomp3.services

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.backend.BackendRegistrar
import com.fennenex.palcomp3.backend.player.PlaybackSpeed
import com.fennenex.palcomp3.backend.player.PlayerFacade
import com.fennenex.palcomp3.backend.player.PlayerQueue
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.interfaces.PlayerListeners
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConnectivityCallback
import unnamed.ConnectivityHelper
import unnamed.AppEventBus
import unnamed.KeepListeningController
import unnamed.LocalBinder
import unnamed.LogCategory
import androidx.core.math.MathUtils
import unnamed.MediaNotifications
import unnamed.MediaSessionHelper
import unnamed.MonetizationConfigRepository
import unnamed.PlaybackCallbacks
import unnamed.PlaybackPosition
import unnamed.PlaybackProgressListener
import com.fennenex.palcomp3.backend.api.PlaylistApi
import unnamed.QueueListener
import unnamed.ScreenLogger
import unnamed.SortableItem
import unnamed.PlaybackEvents
import unnamed.PlayerServiceCallbacks

class PlayerService : Hilt_PlayerService(), ConnectionMonitor.Listener {

    private val binder = LocalBinder(this)
    /**
     * Assigned only in onCreate; each getter and command below reads it directly, so none can run
     * before onCreate.
     */
    private lateinit var playerFacade: PlayerFacade

    private var connectivityCallback: ConnectivityCallback? = null
    @Inject
    lateinit var monetizationConfigRepository: MonetizationConfigRepository
    /**
     * Set from outside and called once, on the main thread, after the start-up coroutine in
     * onCreate finishes, whether or not the playlist was empty.
     */
    private var onInitCompletedListener: OnInitCompletedListener? = null

    val currentIndex: Int
        get() = playerFacade.currentIndex

    val playlistLength: Int
        get() = playerFacade.playlistLength

    /**
     * Null until onCreate sets it to false, and true from the start of onDestroy; onTaskRemoved
     * reads it.
     */
    private var isServiceDestroyed: Boolean? = null

    val isPlaying: Boolean
        get() = playerFacade.isPlaying

    val isPreparing: Boolean
        get() = playerFacade.isPreparing

    val isBuffering: Boolean
        get() = playerFacade.isBuffering

    val isShuffled: Boolean
        get() = playerFacade.isShuffled

    val isKeepListening: Boolean
        get() = playerFacade.isKeepListening

    val duration: Int
        get() = playerFacade.duration

    val bufferedPosition: Int
        get() = playerFacade.bufferedPosition

    val playbackProgress: Int
        get() = playerFacade.playbackProgress

    /**
     * Reads come straight from the facade; a null assignment is dropped, so the facade never gets
     * a null position.
     */
    var playbackPosition: PlaybackPosition?
        get() = playerFacade.playbackPosition
        set(playbackPosition) {
            if (playbackPosition == null) return
            playerFacade.setPlaybackPosition(playbackPosition)
        }

    val playerQueue: PlayerQueue?
        get() = playerFacade.queue

    val playbackSpeed: PlaybackSpeed
        get() = playerFacade.currentCustomPlaybackSpeed

    val currentSong: SortableItem?
        get() = playerFacade.currentSong

    val keepListeningController: KeepListeningController
        get() = playerFacade.keepListeningController

    private var mediaSessionHelper: MediaSessionHelper? = null

    /**
     * Becomes true on the main thread once initialize returns, even when it loaded nothing; being
     * atomic, other threads can read it.
     */
    val initialized = AtomicBoolean(false)
    private val job: Job
    /**
     * A SupervisorJob with the main dispatcher, so a failed child does not cancel the others;
     * cancelling the job in onDestroy stops a start-up still under way.
     */
    private val scope: CoroutineScope

    interface OnInitCompletedListener {
        fun onInitCompleted()
    }

    companion object {

        val TAG = PlayerService::class.java.simpleName

        /**
         * The fixed top of the progress scale: 100, also used to scale the buffered percentage in
         * the forwarder.
         */
        fun maxValue(): Int {
            return 100
        }

        /**
         * Returns the index saved in the app's private file, or -1 when there is no context, the
         * file cannot be read or the text is not a number; e.g. a file holding "12" gives 12, and
         * "ab" gives -1.
         */
        private fun readCurrentSongIndex(context: Context?): Int {
            try {
                if (context == null) return -1
                val inputStream = context.openFileInput("currentSongIndexTP.info")
                val inputStreamReader = InputStreamReader(inputStream, "UTF8")
                val indexChars = CharArray(6)

                var b: Int
                var charsRead = 0
                // Reads one character at a time into the six-slot buffer; charsRead counts how
                // many are filled.
                while ((inputStreamReader.read().also { b = it }) != -1) {
                    indexChars[charsRead++] = b.toChar()
                    // A stored index of five or more characters is rejected
                    if (charsRead == 5) {
                        inputStreamReader.close()
                        inputStream.close()
                        return -1
                    }
                }
                inputStreamReader.close()
                inputStream.close()

                var currentSongIndex = -1
                try {
                    // Only the characters read are parsed; with an empty file the string is empty
                    // and toInt throws, leaving -1.
                    val indexStr = String(indexChars).substring(0, charsRead)
                    currentSongIndex = indexStr.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

                return currentSongIndex
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            return -1
        }

        /**
         * Returns whether the file was removed; any exception is logged and counts as not deleted.
         */
        private fun deleteSongIndex(context: Context): Boolean {
            var isDeleted = false
            try {
                isDeleted = context.deleteFile("currentSongIndexTP.info")
            } catch (e: Exception) {
                e.printStackTrace()
                ScreenLogger.logException(e)
            }
            return isDeleted
        }

        @JvmStatic
        fun getMaxProgress(): Int = maxValue()

        /** True while the service is bound and available. */
        @JvmStatic
        fun isRunning(): Boolean = isServiceAvailable()

        /** Runs [block] once with the service: now if it is available, else once it is bound. */
        @JvmStatic
        fun withService(context: Context, block: (PlayerService) -> Unit) {
            // Binding comes before whenReady so the block has a service to wait for; when the
            // service is already available the block runs right away.
            val holder = AppEventBus.getInstance().playerServiceHolder
            holder.bind(context)
            holder.whenReady(block)
        }

        @JvmStatic
        fun connect(context: Context, listener: (PlayerService) -> Unit) = withService(context, listener)

        /** Fills [queue] with the saved queue and its index, without the service. */
        suspend fun restoreQueue(context: Context, queue: PlayerQueue) = initializePlayerState(context, queue)

        /**
         * Reflects the event bus's availability flag, which onCreate raises through
         * notifyServiceReady once a non-empty playlist has loaded.
         */
        fun isServiceAvailable(): Boolean {
            return AppEventBus.getInstance().isAvailable
        }

        /**
         * Calls the listener only when the service is available now and non-null; otherwise
         * nothing happens and nothing is queued, unlike requestService.
         */
        fun ifServiceAvailable(onServiceAvailableListener: AppEventBus.ServiceAvailableListener) {
            if (AppEventBus.getInstance().isAvailable) {
                val playerService = AppEventBus.getInstance().playerService
                playerService?.let { onServiceAvailableListener.onServiceAvailable(it) }
            }
        }

        fun requestService(context: Context, onServiceAvailableListener: AppEventBus.ServiceAvailableListener) {
            AppEventBus.getInstance().register(context, onServiceAvailableListener)
        }

        fun removeServiceListener(onServiceAvailableListener: AppEventBus.ServiceAvailableListener) {
            AppEventBus.getInstance().unregister(onServiceAvailableListener)
        }

        /**
         * Appends the first page of playables to the queue, then picks a starting index. With 10
         * songs and no index (-1), a saved 3 becomes the index and the file is deleted so it is
         * used once; a saved 15 or -1 gives 0. With no songs a set index goes back to -1.
         */
        suspend fun initializePlayerState(context: Context, queue: PlayerQueue) {
            val playlistApi = PlaylistApi(context)
            val songs = playlistApi.fetchPlayables(1)

            // The fetched songs are added after whatever the queue already holds; the index checks
            // below compare against the fetched list's size only.
            queue.songs.addAll(songs)
            if (queue.index == -1 && !songs.isEmpty()) {
                val savedIndex = readCurrentSongIndex(context)
                if (savedIndex in 0..<songs.size) {
                    queue.index = savedIndex
                    deleteSongIndex(context)
                } else {
                    queue.index = 0
                }
            } else if (songs.isEmpty() && queue.index >= 0) {
                queue.index = -1
            }

            // A last bound check: with 10 songs an index of 12 or -4 becomes 0.
            if (!songs.isEmpty() && (queue.index < 0 || queue.index >= songs.size)) {
                queue.index = 0
            }
        }
    }

    /**
     * The job and scope are built at construction, before onCreate, so they exist for the whole
     * life of the object.
     */
    init {
        job = SupervisorJob()
        scope = CoroutineScope(job + Dispatchers.Main)
    }

    fun setOnInitCompletedListener(onInitCompletedListener: OnInitCompletedListener) {
        this.onInitCompletedListener = onInitCompletedListener
    }

    fun setConnectivityCallback(connectivityCallback: ConnectivityCallback?) {
        this.connectivityCallback = connectivityCallback
    }

    fun setPlaylist(playlist: List<SortableItem>?) {
        playerFacade.setPlaylist(playlist)
    }

    fun refresh() {
        playerFacade.refresh()
    }

    val currentPlayable: SortableItem?
        get() = currentSong

    /** Player.REPEAT_MODE_OFF, _ONE or _ALL. */
    var repeatMode: Int
        get() = playerFacade.repeatMode
        set(repeatMode) = playerFacade.setRepeatMode(repeatMode)

    fun toggleRepeat() {
        playerFacade.toggleRepeat()
    }

    fun setShuffled(shuffled: Boolean) {
        playerFacade.setShuffled(shuffled)
    }

    fun addNetworkListener(listener: PlayerListeners.NetworkListener?) {
        playerFacade.addNetworkListener(listener)
    }

    fun removeNetworkListener(listener: PlayerListeners.NetworkListener?) {
        playerFacade.removeNetworkListener(listener)
    }

    /**
     * Passes true to setCurrentIndex along with the index, so moving to a queue position goes
     * through the facade's own handling of that flag.
     */
    fun seekToIndex(index: Int) {
        playerFacade.setCurrentIndex(index, true)
    }

    fun setVolume(volume: Int) {
        playerFacade.setVolume(volume)
    }

    fun play() {
        playerFacade.play()
    }

    fun pause() {
        // Passes false to the facade's pause.
        playerFacade.pause(false)
    }

    fun playPrevious() {
        playerFacade.previous()
    }

    fun playNext() {
        playerFacade.next()
    }

    /** Puts [playables] right after the current item. */
    fun playNext(playables: List<SortableItem>) {
        playerFacade.insertNext(playables)
    }

    fun hasStreaming(): Boolean = playerFacade.hasStreaming()

    /** Player.STATE_IDLE, _BUFFERING, _READY or _ENDED. */
    val playbackState: Int
        get() = playerFacade.playbackState

    fun resume() {
        play()
    }

    /** Plays [playlist] as the queue; the queue's own items go on from where they are. */
    fun restoreQueue(playlist: List<SortableItem>) {
        // Uses list equality, so a list equal to the current queue's songs is not set again and
        // play goes on from where it is; a different or null queue gets the new list first.
        if (playlist != playerQueue?.songs) setPlaylist(playlist)
        play()
    }

    private var activity: PlayerActivity? = null

    /** The full player screen hears the playback and the connection while it is shown. */
    fun setActivity(activity: PlayerActivity?) {
        // The previous screen is unregistered before it is replaced so it stops getting playback
        // callbacks; passing null just unregisters it and clears the connectivity callback.
        this.activity?.let { removePlaybackCallback(it) }
        this.activity = activity
        activity?.let { addPlaybackCallback(it) }
        setConnectivityCallback(activity)
    }

    /** A download was added or removed: the queue's items are shown again with their download state. */
    fun refreshDownloads() {
        playerFacade.refreshQueue()
    }

    /** True while there is something to play. */
    val isActive: Boolean
        get() = currentSong != null

    /** Stops playback where it is. */
    fun stop() {
        playerFacade.stopPlayback()
    }

    fun reloadPlayer() {
        playerFacade.reload()
    }

    /**
     * Stops playback first and only then sets the paused flag; onCreate calls it with false after
     * a successful start-up.
     */
    private fun resetPlayback(isPaused: Boolean) {
        playerFacade.stopPlayback()
        playerFacade.setPaused(isPaused)
    }

    fun togglePlayPause() {
        playerFacade.togglePlayPause()
    }

    fun clearQueue() {
        playerFacade.clearQueue()
    }

    fun clearNotification() {
        playerFacade.clearNotification()
    }

    /**
     * The fraction is clamped to 0..1 before the facade sees it, so 1.4 seeks to the end and -0.2
     * to the start.
     */
    fun seekToFraction(position: Double) {
        ScreenLogger.log(TAG, "DualPrepareDebug: seek", LogCategory.PLAYER)
        playerFacade.seekToFraction(MathUtils.clamp(position, 0.0, 1.0))
    }

    fun seekToMillis(position: Long) {
        // Turns milliseconds into a fraction of the duration: 30000 ms of a 120000 duration gives
        // 0.25.
        seekToFraction(position / duration.toDouble())
    }

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        playerFacade.setSpeed(playbackSpeed)
    }

    fun stopKeepListening() {
        playerFacade.finishKeepListening()
    }

    /**
     * Removes the notification three ways: through the facade, by leaving the foreground, and by
     * cancelling its id. Then it shuts the player down and resets the scroll tracker.
     */
    fun stopService() {
        clearNotification()
        stopForeground(true)
        val mNM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNM.cancel(MediaNotifications.NOTIFICATION_ID)
        shutdownPlayer()
        ContentScrollTracker.reset(true)
    }

    fun shutdownPlayer() {
        playerFacade.shutdown()
    }

    fun enqueue(playables: List<SortableItem>) {
        playerFacade.enqueue(playables)
    }

    /**
     * Both keep-listening methods pass the facade's own current flag back to it, to different
     * setters.
     */
    fun updateKeepListening() {
        playerFacade.setKeepListening(isKeepListening)
    }

    fun updateKeepListeningFlag() {
        playerFacade.setKeepListeningFlag(isKeepListening)
    }

    fun hasPendingSong(): Boolean {
        return playerFacade.hasPendingSong()
    }

    fun addSongChangeListener(listener: PlayerListeners.SongChangeListener?) {
        playerFacade.addSongChangeListener(listener)
    }

    fun addCompletionListener(listener: PlayerListeners.CompletionListener?) {
        playerFacade.addCompletionListener(listener)
    }

    fun addErrorListener(listener: PlayerListeners.ErrorListener?) {
        playerFacade.addErrorListener(listener)
    }

    fun addQueueListener(listener: QueueListener) {
        playerFacade.addQueueListener(listener)
    }

    fun addPlayListener(playListener: PlayerListeners.PlayListener) {
        playerFacade.addPlayListener(playListener)
    }

    fun addPauseListener(pauseListener: PlayerListeners.PauseListener) {
        playerFacade.addPauseListener(pauseListener)
    }

    fun addPlaybackCallback(listener: PlaybackCallbacks.Listener) {
        playerFacade.addPlaybackCallback(listener)
    }

    fun addProgressListener(listener: PlaybackProgressListener?) {
        playerFacade.addProgressListener(listener)
    }

    fun removeSongChangeListener(listener: PlayerListeners.SongChangeListener?) {
        playerFacade.removeSongChangeListener(listener)
    }

    fun removeCompletionListener(listener: PlayerListeners.CompletionListener?) {
        playerFacade.removeCompletionListener(listener)
    }

    fun removeErrorListener(listener: PlayerListeners.ErrorListener?) {
        playerFacade.removeErrorListener(listener)
    }

    fun removeQueueListener(listener: QueueListener) {
        playerFacade.removeQueueListener(listener)
    }

    fun removePlayListener(listener: PlayerListeners.PlayListener?) {
        playerFacade.removePlayListener(listener)
    }

    fun removePauseListener(listener: PlayerListeners.PauseListener?) {
        playerFacade.removePauseListener(listener)
    }

    fun removePlaybackCallback(listener: PlaybackCallbacks.Listener) {
        playerFacade.removePlaybackCallback(listener)
    }

    fun removeProgressListener(listener: PlaybackProgressListener?) {
        playerFacade.removeProgressListener(listener)
    }

    // The player's views (the mini player): progress, buffering and the item, play and pause.

    private val eventListeners = java.util.concurrent.CopyOnWriteArraySet<PlaybackEvents.Listener>()
    /**
     * Lazy, so the callbacks are built on first use of getCallbacks, when applicationContext is
     * available.
     */
    private val playerCallbacks by lazy { PlayerServiceCallbacks(applicationContext) }

    fun getCallbacks(): PlayerServiceCallbacks = playerCallbacks

    /**
     * For a listener that is both a play and a pause listener; it is registered for both so play
     * and pause events each reach it.
     */
    fun <T> addPlaybackListener(listener: T) where T : PlayerListeners.PlayListener, T : PlayerListeners.PauseListener {
        addPlayListener(listener)
        addPauseListener(listener)
    }

    fun <T> removePlaybackListener(listener: T) where T : PlayerListeners.PlayListener, T : PlayerListeners.PauseListener {
        removePlayListener(listener)
        removePauseListener(listener)
    }

    /**
     * These six methods share one set, so a listener added through any of them gets every event
     * kind; being a set, it is stored once, and removing it through any remove method drops it for
     * all.
     */
    fun addProgressListener(listener: PlaybackEvents.Listener) { eventListeners.add(listener) }
    fun removeProgressListener(listener: PlaybackEvents.Listener) { eventListeners.remove(listener) }
    fun addBufferingListener(listener: PlaybackEvents.Listener) { eventListeners.add(listener) }
    fun removeBufferingListener(listener: PlaybackEvents.Listener) { eventListeners.remove(listener) }
    fun addTrackChangeListener(listener: PlaybackEvents.Listener) { eventListeners.add(listener) }
    fun removeTrackChangeListener(listener: PlaybackEvents.Listener) { eventListeners.remove(listener) }

    // The queue sheet's listeners (unnamed.PlayerEvents).
    private val trackChangeListeners = java.util.concurrent.CopyOnWriteArraySet<unnamed.PlayerEvents.TrackChangeListener>()
    private val playbackStateListeners = java.util.concurrent.CopyOnWriteArraySet<unnamed.PlayerEvents.PlaybackListener>()
    /**
     * The sheet's track and playback-state listeners live in this class, but queue-change
     * listeners go straight to the facade's queue listeners.
     */
    fun addListener(listener: unnamed.PlayerEvents.TrackChangeListener) { trackChangeListeners.add(listener) }
    fun removeListener(listener: unnamed.PlayerEvents.TrackChangeListener) { trackChangeListeners.remove(listener) }
    fun addListener(listener: unnamed.PlayerEvents.QueueChangeListener) { addQueueListener(listener) }
    fun removeListener(listener: unnamed.PlayerEvents.QueueChangeListener) { removeQueueListener(listener) }
    fun addListener(listener: unnamed.PlayerEvents.PlaybackListener) { playbackStateListeners.add(listener) }
    fun removeListener(listener: unnamed.PlayerEvents.PlaybackListener) { playbackStateListeners.remove(listener) }

    /** Tells the listeners the current item and state again. */
    fun notifyState() {
        // Works by calling the facade's refresh, which is what sends the current item and state
        // back out.
        refresh()
    }

    /**
     * Registered on the facade in onCreate; it fans the facade's callbacks out to the three
     * listener sets. The copy-on-write sets let listeners be added or removed while an event is
     * being sent.
     */
    private val eventForwarder = object : PlaybackCallbacks.Listener, PlaybackProgressListener {
        // The playing flag itself is not passed on; state listeners are only told that something
        // changed.
        override fun onPlayingChanged(playing: Boolean) {
            playbackStateListeners.forEach { it.onPlaybackStateChanged() }
        }

        override fun onPlayableChanged(previous: SortableItem?, current: SortableItem?) {
            eventListeners.forEach { it.onPlayableChanged(previous, current) }
            trackChangeListeners.forEach { it.onTrackChanged(previous, current) }
        }

        override fun onProgressChanged(position: Long, duration: Long, bufferedPercent: Int) {
            eventListeners.forEach {
                // Sends the service's playbackProgress rather than the position argument; the
                // third value is true only when the duration is known, i.e. above zero.
                it.onPlaybackPosition(playbackProgress, duration, duration > 0)
                // Scales the buffered percentage to the 0..maxValue range with integer math; as
                // maxValue is 100, 37 percent stays 37.
                it.onSecondaryProgress(bufferedPercent * maxValue() / 100)
            }
        }
    }

    fun updatePlayback(speedChanged: Boolean, shouldStartPlaying: Boolean): Int {
        return playerFacade.applyPlayback(speedChanged, shouldStartPlaying)
    }

    /**
     * Runs on the IO dispatcher from onCreate. It sets up the backend, fetches the first page of
     * playables, fills the existing queue or a new one, sets the fetched list as the playlist,
     * applies playback, and refreshes the notification. Returns true only when the fetched
     * playlist is not empty.
     */
    suspend fun initialize(): Boolean {
        BackendRegistrar.setup(baseContext, false)
        val playlistApi = PlaylistApi(baseContext)
        val playlist = playlistApi.fetchPlayables(1)

        val queue = playerQueue ?: PlayerQueue(baseContext)
        initializePlayerState(baseContext, queue)
        setPlaylist(playlist)
        // Passes the current playing state as the first argument and true as the second.
        updatePlayback(isPlaying, true)
        MediaNotifications.getInstance().refresh(baseContext)
        return !playlist.isEmpty()
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onConnectivityChange(isConnected: Boolean) {
        ScreenLogger.log(TAG, "onConnectivityChange() called with connected = [$isConnected]", LogCategory.PLAYER)

        // The facade learns the new state first; the helper and the connectivity callback are told
        // after it, the callback also getting the facade's buffering state at that moment.
        playerFacade.setConnected(isConnected)

        if (isConnected) {
            ConnectivityHelper.notifyConnected()
        }

        connectivityCallback?.onConnectivityChanged(isConnected, playerFacade.isBuffering)
    }

    override fun onCreate() {
        ScreenLogger.info(TAG, "onCreate() called")

        super.onCreate()

        // From here onTaskRemoved treats the service as live.
        isServiceDestroyed = false

        playerFacade = PlayerFacade(this)
        playerFacade.addPlaybackCallback(eventForwarder)
        playerFacade.addProgressListener(eventForwarder)
        // Each song change passes the new item's identifier to the monetization repository.
        playerFacade.addSongChangeListener { _, current ->
            monetizationConfigRepository.onSongChanged(current.identifier)
        }

        // A connection that already exists is reported up front, since later changes arrive only
        // through onConnectivityChange, and this service is added as a listener just below.
        if (ConnectionMonitor.getInstance().isConnected(this)) {
            ConnectivityHelper.notifyConnected()
        }

        ConnectionMonitor.getInstance().register(this)
        ConnectionMonitor.getInstance().addListener(this)

        // The media session helper is made only on Android M and above; below that it stays null
        // and onDestroy's release is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaSessionHelper = MediaSessionHelper(this)
        }

        // initialize runs off the main thread; the code after it resumes on the main thread, so
        // the flag, the ready signal and the listener are handled there.
        scope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                initialize()
            }

            initialized.set(true)

            // With an empty playlist the bus is never told the service is ready, so callers
            // waiting through it are not called; the init listener is still called.
            if (result) {
                resetPlayback(false)
                AppEventBus.getInstance().notifyServiceReady()
            }

            onInitCompletedListener?.onInitCompleted()
        }
    }

    override fun onDestroy() {
        ScreenLogger.info(TAG, "onDestroy() called")

        isServiceDestroyed = true

        // Cancelling first stops a start-up still running before the player it would use is
        // released.
        job.cancel()

        mediaSessionHelper?.release()

        playerFacade.release()

        ConnectionMonitor.getInstance().unregister(this)
        ConnectionMonitor.getInstance().removeListener(this)

        // The player is shut down after the facade was released, and the notification is cancelled
        // by id as in stopService.
        stopForeground(true)
        shutdownPlayer()
        val mNM = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNM.cancel(MediaNotifications.NOTIFICATION_ID)

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ScreenLogger.info(TAG, "onStartCommand() called")

        val startFlag: Int

        // On Android S and above the facade is attached to the service and the system will not
        // recreate the service after killing it; below S, START_STICKY asks the system to recreate
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            playerFacade.attachToService(this)
            startFlag = Service.START_NOT_STICKY
        } else {
            startFlag = Service.START_STICKY
        }

        return startFlag
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // While keep-listening is active the service outlives the removed task. Otherwise playback
        // stops and the service is stopped; once nothing is bound to it the system destroys it,
        // and onDestroy releases the player. The null check treats a service whose onCreate has
        // not run as not destroyed.
        if (!isKeepListening && isServiceDestroyed != true) {
            stopService()
            stopSelf()
        }

        super.onTaskRemoved(rootIntent)
    }
}
