package com.fennenex.palcomp3.frontend

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ReportActivity

/**
 * Asks why an artist is reported and opens ReportActivity in that mode (0 copyright, 1 violent,
 * 2 offensive content) for the artist.
 */
class ReportDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val reasons = arrayOf(R.string.report_reason_copyright, R.string.report_reason_violent, R.string.report_reason_offensive)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.report_artist)
            .setItems(reasons.map { getString(it) }.toTypedArray()) { _, mode ->
                startActivity(Intent(requireContext(), ReportActivity::class.java).putExtra("mode", mode)
                    .putExtra("artist_name", requireArguments().getString("artist_name"))
                    .putExtra("artist_dns", requireArguments().getString("artist_dns")))
            }
            .create()
    }

    companion object {
        fun newInstance(artistName: String?, artistDns: String?) = ReportDialog().apply {
            arguments = Bundle().apply {
                putString("artist_name", artistName)
                putString("artist_dns", artistDns)
            }
        }
    }
}
