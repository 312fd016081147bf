package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennenex.palcomp3.R

/**
 * Warns that the app was not installed from the store. The user may go on; the continue callback
 * is held by the fragment and rebound by the activity after recreation.
 */
class UnknownSourceWarningDialog : DialogFragment() {

    companion object {
        fun newInstance(onContinue: () -> Unit) = UnknownSourceWarningDialog().apply {
            setOnContinue(onContinue)
        }
    }

    private var onContinue: (() -> Unit)? = null

    fun setOnContinue(onContinue: () -> Unit) {
        this.onContinue = onContinue
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.unknown_source_warning_title)
            .setMessage(R.string.unknown_source_warning_message)
            .setPositiveButton(R.string.unknown_source_warning_continue) { _, _ -> onContinue?.invoke() }
            .create()
    }
}
