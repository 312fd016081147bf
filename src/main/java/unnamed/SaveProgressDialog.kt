package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R

/** Shows how many of the picked songs are saved into the playlist so far ("Saving 2 of 5"). */
class SaveProgressDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SaveProgressDialog()
    }

    private var done = 0
    private var quantity = 0

    fun show(quantity: Int, fragmentManager: FragmentManager) {
        this.quantity = quantity
        done = 0
        isCancelable = false
        show(fragmentManager, "save_progress")
    }

    fun updateProgress() {
        done++
        (dialog as? AlertDialog)?.setMessage(message())
    }

    /** The saving is over: the count is complete. */
    fun dismissProgress() {
        done = quantity
    }

    private fun message() = getString(R.string.playlist_save_progress, minOf(done + 1, quantity), quantity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system (e.g. after a rotation) without its count, and the screen updates and closes
        // only the dialog it made: it closes instead of staying on screen for good.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(message()).create()
}
