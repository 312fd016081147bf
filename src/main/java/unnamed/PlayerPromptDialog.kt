package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.services.PlayerService

/**
 * Asks whether to go on playing the song the player holds without playing it (a queue restored
 * from the last session); "play" resumes it.
 */
class PlayerPromptDialog : DialogFragment() {
    private var service: PlayerService? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.player_prompt_message)
            .setPositiveButton(R.string.player_prompt_play) { _, _ -> service?.resume() }
            .setNegativeButton(R.string.player_prompt_dismiss, null)
            .create()

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, TAG)

    companion object {
        private const val TAG = "player_prompt"

        /** The prompt, or null when the player holds no pending song (or one is already shown: a recreated one gets [service] again). */
        fun create(activity: FragmentActivity, service: PlayerService): PlayerPromptDialog? {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? PlayerPromptDialog)?.service = service
            if (!service.hasPendingSong() || activity.supportFragmentManager.findFragmentByTag(TAG) != null) return null
            return PlayerPromptDialog().also { it.service = service }
        }
    }
}
