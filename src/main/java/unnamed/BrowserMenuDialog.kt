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
import com.fennenex.palcomp3.activities.WebBrowserActivity

/** The in-app browser's overflow menu: reload, copy the link, open it in another browser, share it. */
class BrowserMenuDialog(private var url: String = "", private var onReload: () -> Unit = {}) : DialogFragment() {

    fun showIn(activity: AppCompatActivity) {
        arguments = Bundle().apply { putString("url", url) }
        show(activity.supportFragmentManager, "browser_menu")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored by the system (e.g. after a rotation) without its link and reload: the link is in the
        // arguments, and the browser that shows the menu reloads.
        if (savedInstanceState != null) {
            url = requireArguments().getString("url", "")
            (activity as? WebBrowserActivity)?.let { onReload = it::reloadPage }
        }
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
