package unnamed

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.fennenex.palcomp3.R

/** The in-app browser's overflow menu: reload, copy the link, open it in another browser, share it. */
class BrowserMenuDialog(private val url: String = "", private val onReload: () -> Unit = {}) : DialogFragment() {

    fun showIn(activity: AppCompatActivity) {
        show(activity.supportFragmentManager, "browser_menu")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(R.array.browser_menu_items) { _, which ->
                when (which) {
                    0 -> onReload()
                    1 -> {
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(url, url))
                    }
                    2 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    3 -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, url)
                    }, null))
                }
            }
            .create()
}
