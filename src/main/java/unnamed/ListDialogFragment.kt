package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog with a title and up to two buttons, each with its own action. */
class ListDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = ListDialogFragment()
    }

    private var title: String? = null
    private var negativeText: String? = null
    private var positiveText: String? = null
    private var onNegative: ((DialogInterface) -> Unit)? = null
    private var onPositive: ((DialogInterface) -> Unit)? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setNegativeButton(text: String, onClick: (DialogInterface) -> Unit) {
        negativeText = text
        onNegative = onClick
    }

    fun setPositiveButton(text: String, onClick: (DialogInterface) -> Unit) {
        positiveText = text
        onPositive = onClick
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setNegativeButton(negativeText) { dialog, _ -> onNegative?.invoke(dialog) }
            .setPositiveButton(positiveText) { dialog, _ -> onPositive?.invoke(dialog) }
            .create()
}
