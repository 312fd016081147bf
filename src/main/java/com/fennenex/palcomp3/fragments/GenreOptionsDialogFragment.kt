package com.fennenex.palcomp3.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ChooseYourStyleActivity
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.palcomp3.frontend.StylesDialog
import unnamed.Filter
import unnamed.FilterClickListener
import unnamed.GenreEditor
import unnamed.GenrePopupListener

/**
 * The options of the genre chips' "more" chip, shown where the chip was tapped: add a genre (the
 * genre picker, StylesDialog; the picked genre goes to the popup listener) or edit the user's
 * styles (the style picker; the editor listener is told, and the home reads the styles again when it resumes).
 */
class GenreOptionsDialogFragment : DialogFragment() {
    private var popupListener: GenrePopupListener? = null
    private var editorListener: GenreEditor.Listener? = null
    private var x = 0
    private var y = 0

    fun setPosition(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system (e.g. after a rotation) without its listeners: the host fragment is both.
        if (popupListener == null) {
            popupListener = parentFragment as? GenrePopupListener
            editorListener = parentFragment as? GenreEditor.Listener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.genre_options_add), getString(R.string.genre_options_edit))) { _, which ->
                if (which == 0) openGenrePicker() else openStylePicker()
            }
            .create()
        dialog.window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.START)
            window.attributes = window.attributes.apply {
                this.x = this@GenreOptionsDialogFragment.x
                this.y = this@GenreOptionsDialogFragment.y
            }
        }
        return dialog
    }

    private fun openGenrePicker() {
        val popupListener = popupListener ?: return
        val picker = StylesDialog.newInstance(object : FilterClickListener<Filter<*>, Genre> {
            override fun onFilterClick(view: View?, filter: Filter<*>?, position: Int, selected: Boolean) {}

            override fun onPopupGenreClick(genre: Genre) {
                popupListener.onPopupGenreClick(genre)
            }
        })
        picker.setRevealCenter(x.toFloat(), y.toFloat())
        parentFragmentManager.beginTransaction().add(picker, StylesDialog.TAG).commit()
    }

    private fun openStylePicker() {
        startActivity(Intent(requireContext(), ChooseYourStyleActivity::class.java))
        editorListener?.onGenresEdited()
    }

    companion object {
        fun newInstance(popupListener: GenrePopupListener, editorListener: GenreEditor.Listener) =
            GenreOptionsDialogFragment().apply {
                this.popupListener = popupListener
                this.editorListener = editorListener
            }

        fun dialogTag(): String = GenreOptionsDialogFragment::class.java.simpleName
    }
}
