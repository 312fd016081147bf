package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** A dialog with a title, a message and up to two buttons, each with its own action (given the button's view). */
class ListDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ListDialogFragment()
    }

    private var title: String? = null
    private var message: String? = null
    private var negativeText: String? = null
    private var positiveText: String? = null
    private var onNegative: View.OnClickListener? = null
    private var onPositive: View.OnClickListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String) {
        this.message = message
    }

    private var items: Array<String>? = null
    private var onItem: android.widget.AdapterView.OnItemClickListener? = null

    /** A list of options instead of a message; a tap gives the option's position and closes the dialog. */
    fun setItems(items: Array<String>, onClick: android.widget.AdapterView.OnItemClickListener) {
        this.items = items
        onItem = onClick
    }

    fun setNegativeButton(text: String, onClick: View.OnClickListener) {
        negativeText = text
        onNegative = onClick
    }

    fun setPositiveButton(text: String, onClick: View.OnClickListener) {
        positiveText = text
        onPositive = onClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system (e.g. after a rotation) without its texts and actions (the callers' actions can't
        // be saved): it closes instead of showing a blank dialog whose buttons do nothing.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .apply { items?.let { setItems(it) { dialog, which -> onItem?.onItemClick((dialog as AlertDialog).listView, null, which, which.toLong()) } } }
            .setNegativeButton(negativeText) { dialog, which -> onNegative?.onClick((dialog as AlertDialog).getButton(which)) }
            .setPositiveButton(positiveText) { dialog, which -> onPositive?.onClick((dialog as AlertDialog).getButton(which)) }
            .create()
}
