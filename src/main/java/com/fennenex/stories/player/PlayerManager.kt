/*
 * Wraps one SimpleExoPlayer that plays a list of HLS URLs as a single concatenated playlist,
 * starting at a given item. It reports its state as PlayerEvent values posted to an
 * ObservableEvents subject that the given observer subscribes to. Player callbacks flow through
 * playerListener, which maps buffering, ready, ended, seek and auto-transition into events and
 * starts or stops the shared PlayerProgressUpdater. Public calls move between items, pause and
 * resume playback. Lifecycle callbacks pause on ON_PAUSE, resume on ON_RESUME only if playback was
 * running, and release the player on ON_DESTROY.
 */
package com.fennenex.stories.player

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import unnamed.DataSourceFactory
import androidx.lifecycle.LifecycleObserver
import unnamed.ObservableEvents
import androidx.lifecycle.Observer

/**
 * Gerenciador de uma instância do ExoPlayer.
 */
class PlayerManager(
    userAgent: String,
    playbackControlView: PlayerView,
    urls: List<String>,
    startIndex: Int,
    lifecycle: Lifecycle,
    private val eventObserver: Observer<PlayerEvent>
) : LifecycleObserver {

    /**
     * Set in onPause from player.isPlaying and read in onResume, so playback that was already
     * paused stays paused when the screen comes back.
     */
    private var wasPlayingBeforePause = false

    /**
     * Wraps an HTTP factory that sends the given user agent; it is initialized before init calls
     * buildMediaSource, because property initializers run in declaration order before the init
     * block.
     */
    private var dataSourceFactory = DataSourceFactory(DefaultHttpDataSourceFactory(userAgent))

    private val player = createPlayer(playbackControlView.context)
    private val eventSubject = ObservableEvents<PlayerEvent>()
    private val progressUpdater = PlayerProgressUpdater(lifecycle, object : PlayerProgressUpdater.ProgressSource {
        override fun getProgressPercent(): Int {
            // A duration of 0 or below, as while it is still unknown, reports 0. Example: position
            // 30000 ms of 120000 ms gives 30000*100/120000 = 25.
            if (player.duration <= 0) return 0
            return (player.currentPosition.toInt() * 100) / player.duration.toInt()
        }

        override fun getPosition(): Int {
            return player.currentWindowIndex
        }
    })

    /**
     * Translates ExoPlayer callbacks into PlayerEvent posts; it is added in setupPlayer and
     * removed in releasePlayer.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    eventSubject.post(PlayerEvent.BUFFERING)
                }
                // Reaching READY restarts the progress timer that seeks and skips stop, then posts
                // PLAY or PAUSE depending on whether playback actually runs. IDLE posts nothing.
                Player.STATE_READY -> {
                    progressUpdater.startTimer()
                    if (player.isPlaying)
                        eventSubject.post(PlayerEvent.PLAY)
                    else
                        eventSubject.post(PlayerEvent.PAUSE)
                }
                Player.STATE_ENDED -> {
                    eventSubject.post(PlayerEvent.COMPLETED)
                }
            }

        }

        override fun onPlayerError(error: ExoPlaybackException) {
            eventSubject.post(PlayerEvent.ERROR)
            // Prepares the same source again at the next item, from 0 ms, so a failed item is not
            // retried over and over. After an error on the last item it posts JUMPED_TO_END, as
            // togglePlayPause does.
            if (player.hasNext())
                setupPlayer(mediaSource, player.nextWindowIndex)
            else
                jumpToEnd()
        }

        override fun onPositionDiscontinuity(reason: Int) {
            when (reason) {
                Player.DISCONTINUITY_REASON_SEEK -> {
                    // Progress ticks stay stopped until the next READY state restarts them.
                    progressUpdater.stopTimer()
                    eventSubject.post(PlayerEvent.PLAYABLE_JUMPED)
                }
                // Moving on to the next item by itself posts PLAYABLE_CHANGED without stopping the
                // timer.
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                    eventSubject.post(PlayerEvent.PLAYABLE_CHANGED)
                }
            }

        }
    }

    /**
     * Built once in init and reused by onPlayerError to prepare again from another item.
     */
    private lateinit var mediaSource: MediaSource

    /**
     * Runs after all property initializers above, so player, progressUpdater and playerListener
     * already exist. mediaSource must be assigned before setupPlayer reads it, and the external
     * observer is subscribed last.
     */
    init {
        lifecycle.addObserver(this)
        mediaSource = buildMediaSource(urls)
        playbackControlView.player = player
        setupPlayer(mediaSource, startIndex)
        eventSubject.addObserver(eventObserver)
    }

    fun addProgressListener(listener: PlayerProgressUpdater.ProgressListener) {
        progressUpdater.addListener(listener)
    }

    /**
     * Creates one HLS source per URL, in list order, and concatenates them: not atomic, children
     * prepared lazily, with a shuffle order of initial length 0. Playlist item i is urls[i]; an
     * empty list gives an empty playlist.
     */
    fun buildMediaSource(urls: List<String>): MediaSource {
        val yourAudioSection = urls.map {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(it))
        }
        return ConcatenatingMediaSource(false, true, ShuffleOrder.DefaultShuffleOrder(0), *yourAudioSection.toTypedArray())
    }

    private fun createPlayer(context: Context): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context).build()
    }

    fun getCurrentItemIndex(): Int {
        return player.currentWindowIndex
    }

    fun getDuration(): Long {
        return player.duration
    }

    fun jumpToEnd() {
        eventSubject.post(PlayerEvent.JUMPED_TO_END)
    }

    /**
     * Seeks before prepare so the chosen item survives. With startIndex 2, it calls seekTo(2, 0)
     * and then prepare(source, false, false), which keeps that position. C.INDEX_UNSET skips the
     * seek and prepares with resetPosition true, starting at the first item's default position. A
     * null source only seeks. Playback starts as soon as the player is ready.
     */
    private fun setupPlayer(mediaSource: MediaSource?, startIndex: Int) {
        val isJumpingIndex = startIndex != C.INDEX_UNSET
        player.apply {
            if (isJumpingIndex)
                seekTo(startIndex, 0)
            if (mediaSource != null)
                prepare(mediaSource, !isJumpingIndex, false)
            addListener(playerListener)
            playWhenReady = true
        }
    }

    /**
     * Moves to the next item; on the last item it posts JUMPED_TO_END without moving. The timer is
     * stopped first and restarted when the player reports READY.
     */
    fun togglePlayPause() {
        progressUpdater.stopTimer()
        player.apply {
            if (hasNext())
                next()
            else
                jumpToEnd()
        }
    }
    /**
     * Leaves an ended player untouched, so playWhenReady stays as it was once the playlist
     * finishes.
     */
    fun pausePlayer() {
        if (player.playbackState != Player.STATE_ENDED)
            player.playWhenReady = false
    }

    /**
     * Uses milliseconds of the current item: 45000 of 90000 gives 50.
     */
    fun getProgressPercent(): Long {
        return (getCurrentPosition() * 100) / getDuration()
    }

    /**
     * Stops ticks and unsubscribes the observer first, then detaches the listener and releases the
     * player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        progressUpdater.stopTimer()
        eventSubject.removeObserver(eventObserver)
        releasePlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        progressUpdater.stopTimer()
        // Must be read before pausePlayer, which would make isPlaying false.
        wasPlayingBeforePause = player.isPlaying
        pausePlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (wasPlayingBeforePause) {
            play()
        }
    }

    fun play() {
        player.playWhenReady = true
    }

    /**
     * position is an item index, not milliseconds: seekTo(3) plays item 3 from its start.
     */
    fun seekTo(position: Int) {
        progressUpdater.stopTimer()
        player.seekTo(position, 0)
        play()
    }

    fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    /**
     * Goes to the previous item; on the first item it restarts window 0 from its default position.
     */
    fun playOrReplay() {
        progressUpdater.stopTimer()
        player.apply {
            if (hasPrevious()) {
                previous()
            } else {
                seekToDefaultPosition(0)
            }
        }
    }

    private fun releasePlayer() {
        player.apply {
            removeListener(playerListener)
            release()
        }
    }

}
