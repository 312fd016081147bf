package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.R

/** The "no internet" popup of the player, with a retry button. */
object PopupUtils {
    fun showRetryPopup(activity: Activity, onRetry: (View) -> Unit) {
        if (activity.isFinishing) return
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.usr_msg_no_net)
            .setPositiveButton(R.string.player_retry, null)
            .show()
        val retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        retry.setOnClickListener {
            dialog.dismiss()
            onRetry(it)
        }
    }
}
