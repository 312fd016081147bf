package com.fennenex.palcomp3.frontend

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** The app's message dialog: a message and one positive button whose listener decides what the tap does. */
class PalcoDialog : DialogFragment() {

    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var positiveListener: View.OnClickListener? = null

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?) {
        positiveText = text
        positiveListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveText, null)
            .create()

    override fun onStart() {
        super.onStart()
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(positiveListener)
    }

    companion object {
        @JvmStatic
        fun newInstance() = PalcoDialog()
    }
}
