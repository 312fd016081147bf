package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A message with a positive and a negative button, each running its click listener (which dismisses when it chooses). */
class AlertDialogFragment : DialogFragment() {

    private var message: String? = null
    private var positive: Pair<String, View.OnClickListener>? = null
    private var negative: Pair<String, View.OnClickListener>? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener) {
        positive = text to listener
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener) {
        negative = text to listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).setMessage(message)
            .setPositiveButton(positive?.first, null).setNegativeButton(negative?.first, null).create()
        // The buttons' listeners are set once shown, so a click does not dismiss by itself.
        dialog.setOnShowListener {
            positive?.let { (_, l) -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(l) }
            negative?.let { (_, l) -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(l) }
        }
        return dialog
    }

    companion object {
        fun newInstance() = AlertDialogFragment()
    }
}
