package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.PalcoDialog

/** Clears the listened history once the user confirms it. */
class HistoryManager(private val activity: Activity) {

    interface Callback {
        fun onSuccess()
    }

    fun clearHistory(playlist: Playlist, callback: Callback, fragmentManager: FragmentManager) {
        val dialog = PalcoDialog.newInstance()
        dialog.setMessage(activity.getString(R.string.history_clear_confirm))
        dialog.setPositiveButton(activity.getString(R.string.history_clear)) {
            dialog.dismiss()
            Thread {
                PlaylistDatabase(activity.applicationContext).clear(playlist)
                Handler(Looper.getMainLooper()).post { callback.onSuccess() }
            }.start()
        }
        dialog.show(fragmentManager, "clear_history")
    }
}
