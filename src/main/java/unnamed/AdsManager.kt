package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.AdType
import com.fennenex.palcomp3.backend.player.PlaybackSpeed
import com.fennenex.palcomp3.backend.player.PlayerQueue
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.PlayerService
import com.google.android.exoplayer2.Player

/**
 * The full player screen's controls and ad units. Started on the screen, it shows the playing item
 * and binds play/pause, previous/next, the seek bar, shuffle, repeat and speed to the player, and
 * keeps them in step with the player's state and progress. The screen's ad units are the streaming
 * ones unless it was opened for the ordinary ones.
 */
class AdsManager {

    private var activity: Activity? = null
    private var player: PlayerService? = null
    private var adType: AdType? = null
    private var started = false
    private var tracking = false
    private val progressListener = PlaybackProgressListener { position, duration, bufferedPercent ->
        showProgress(position, duration, bufferedPercent)
    }

    fun isStarted(): Boolean = started

    fun start(activity: Activity, player: PlayerService, download: DownloadService, adType: AdType) {
        this.activity = activity
        this.adType = adType
        started = true
        activity.findViewById<View>(R.id.player_play_pause).setOnClickListener { this.player?.togglePlayPause() }
        activity.findViewById<View>(R.id.player_previous).setOnClickListener { this.player?.playPrevious() }
        activity.findViewById<View>(R.id.player_next).setOnClickListener { this.player?.playNext() }
        activity.findViewById<View>(R.id.player_shuffle).setOnClickListener {
            this.player?.let { it.setShuffled(!it.isShuffled) }
            it.post { showModes() }
        }
        activity.findViewById<View>(R.id.player_repeat).setOnClickListener {
            this.player?.toggleRepeat()
            it.post { showModes() }
        }
        activity.findViewById<View>(R.id.player_speed).setOnClickListener {
            this.player?.let { service ->
                val speeds = PlaybackSpeed.values()
                service.setPlaybackSpeed(speeds[(service.playbackSpeed.ordinal + 1) % speeds.size])
            }
            it.post { showModes() }
        }
        activity.findViewById<SeekBar>(R.id.player_seek).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                this@AdsManager.player?.seekToFraction(seekBar.progress / seekBar.max.toDouble())
            }
        })
    }

    /** The controls act on [player] and its progress shows on the seek bar. */
    fun attachPlayer(player: PlayerService) {
        this.player?.removeProgressListener(progressListener)
        this.player = player
        player.addProgressListener(progressListener)
        showModes()
        updatePlaying(player.isPlaying, player.currentPlayable)
    }

    fun updatePlayable(activity: Activity, playable: SortableItem?, queue: PlayerQueue?) {
        playable ?: return
        activity.findViewById<TextView>(R.id.player_title)?.text = playable.title ?: activity.getString(R.string.unknown_song)
        activity.findViewById<TextView>(R.id.player_artist)?.text = playable.artistName ?: activity.getString(R.string.unknown_artist)
        if (queue != null && queue.index >= 0) {
            activity.findViewById<TextView>(R.id.player_queue_position)?.text =
                activity.getString(R.string.player_queue_position, queue.index + 1, queue.items.size)
        }
    }

    fun updatePlaying(playing: Boolean, playable: SortableItem?) {
        val button = activity?.findViewById<ImageView>(R.id.player_play_pause) ?: return
        button.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        button.contentDescription = button.context.getString(if (playing) R.string.ac_bt_pause else R.string.play)
    }

    fun onPlayableChanged(playable: SortableItem) {
        showProgress(0, playable.duration, 0)
    }

    /** Player.STATE_*: the spinner shows while the player waits for data. */
    fun setPlaybackState(state: Int) {
        activity?.findViewById<View>(R.id.player_loading)?.visibility =
            if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
    }

    /** A link opened the screen: the ad units are chosen again when it starts. */
    fun reset() {
        started = false
    }

    fun onStart() {
        player?.addProgressListener(progressListener)
    }

    fun onStop() {
        player?.removeProgressListener(progressListener)
    }

    fun release() {
        player?.removeProgressListener(progressListener)
        player = null
        activity = null
    }

    private fun showModes() {
        val activity = activity ?: return
        val player = player ?: return
        activity.findViewById<TextView>(R.id.player_shuffle).setText(if (player.isShuffled) R.string.player_shuffle_on else R.string.player_shuffle_off)
        activity.findViewById<TextView>(R.id.player_repeat).setText(when (player.repeatMode) {
            Player.REPEAT_MODE_ALL -> R.string.player_repeat_all
            Player.REPEAT_MODE_ONE -> R.string.player_repeat_one
            else -> R.string.player_repeat_off
        })
        activity.findViewById<TextView>(R.id.player_speed).text =
            activity.getString(R.string.player_speed, player.playbackSpeed.speed.toString().removeSuffix(".0"))
    }

    private fun showProgress(position: Long, duration: Long, bufferedPercent: Int) {
        val activity = activity ?: return
        val seek = activity.findViewById<SeekBar>(R.id.player_seek)
        if (!tracking && duration > 0) seek.progress = (position * seek.max / duration).toInt()
        seek.secondaryProgress = bufferedPercent * seek.max / 100
        activity.findViewById<TextView>(R.id.player_position).text = time(position)
        activity.findViewById<TextView>(R.id.player_duration).text = time(duration)
    }

    private fun time(ms: Long): String = String.format("%d:%02d", ms / 60000, ms / 1000 % 60)
}
