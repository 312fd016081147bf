package unnamed

import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import com.fennenex.palcomp3.backend.player.PlayerFacade

/**
 * Turns the system's media intents into player commands: headphones unplugged
 * (AUDIO_BECOMING_NOISY) pause the player, media buttons play, pause and skip. Nothing happens
 * while the player service is not running.
 */
class MusicIntentHandler {
    fun handleIntent(intent: Intent) {
        val player = PlayerFacade.getInstance() ?: return
        when (intent.action) {
            AudioManager.ACTION_AUDIO_BECOMING_NOISY -> player.pause(false)
            Intent.ACTION_MEDIA_BUTTON -> {
                val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
                if (event.action != KeyEvent.ACTION_DOWN) return
                when (event.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> player.togglePlayPause()
                    KeyEvent.KEYCODE_MEDIA_PLAY -> player.play()
                    KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> player.pause(false)
                    KeyEvent.KEYCODE_MEDIA_NEXT -> player.next()
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> player.previous()
                }
            }
        }
    }
}
