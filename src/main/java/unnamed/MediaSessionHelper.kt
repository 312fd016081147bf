package unnamed

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import com.fennenex.palcomp3.backend.player.PlayerFacade
import com.fennenex.palcomp3.interfaces.PlayerListeners

/**
 * The player's media session: media buttons, headsets, the lock screen and other apps control the
 * player through it, and it shows the current item and whether it plays.
 */
class MediaSessionHelper(context: Context) {

    private val player = PlayerFacade.getInstance()!!
    private val session = MediaSession(context, "PalcoPlayer")

    private val songChangeListener = PlayerListeners.SongChangeListener { _, current -> updateMetadata(current) }
    private val playListener = PlayerListeners.PlayListener { updateState() }
    private val pauseListener = PlayerListeners.PauseListener { updateState() }

    init {
        session.setCallback(object : MediaSession.Callback() {
            override fun onPlay() = player.play()
            override fun onPause() = player.pause(false)
            override fun onSkipToNext() = player.next()
            override fun onSkipToPrevious() = player.previous()
            override fun onStop() = player.stopPlayback()
            override fun onSeekTo(pos: Long) = player.seekTo(pos)
        })
        session.isActive = true
        MediaNotifications.getInstance().sessionToken = session.sessionToken
        player.addSongChangeListener(songChangeListener)
        player.addPlayListener(playListener)
        player.addPauseListener(pauseListener)
        player.currentSong?.let { updateMetadata(it) }
        updateState()
    }

    private fun updateMetadata(item: SortableItem) {
        session.setMetadata(
            MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, item.title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, item.artistName)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, item.duration)
                .build()
        )
    }

    private fun updateState() {
        val state = if (player.isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED
        session.setPlaybackState(
            PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY_PAUSE or PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE
                    or PlaybackState.ACTION_SKIP_TO_NEXT or PlaybackState.ACTION_SKIP_TO_PREVIOUS or PlaybackState.ACTION_SEEK_TO)
                .setState(state, player.position, player.currentCustomPlaybackSpeed.speed)
                .build()
        )
    }

    fun release() {
        player.removeSongChangeListener(songChangeListener)
        player.removePlayListener(playListener)
        player.removePauseListener(pauseListener)
        MediaNotifications.getInstance().sessionToken = null
        session.release()
    }
}
