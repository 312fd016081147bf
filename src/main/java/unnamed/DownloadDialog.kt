package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.player.PlaybackController

/**
 * Asks before downloading all of a page's songs: the count to download and a confirm button that
 * starts the download; when none of the songs may be downloaded it says so.
 */
class DownloadDialog : DialogFragment() {

    private var controller: PlaybackController? = null
    private var count: Int = 0
    private var onConfirm: () -> Unit = {}
    private var hasDownloadableSongs: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller and confirm action cannot be saved in a Bundle, so keep this instance across configuration changes.
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(R.string.download_all_songs)
        if (hasDownloadableSongs && controller != null) {
            builder.setMessage(resources.getQuantityString(R.plurals.download_all_count, count, count))
                .setPositiveButton(R.string.download) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.cancel, null)
        } else {
            builder.setMessage(R.string.no_downloadable_songs).setPositiveButton(android.R.string.ok, null)
        }
        return builder.create()
    }

    companion object {
        const val TAG = "DownloadDialog"

        @JvmStatic
        fun newInstance(controller: PlaybackController?, count: Int?, onConfirm: () -> Unit, hasDownloadableSongs: Boolean) =
            DownloadDialog().also {
                it.controller = controller
                it.count = count ?: 0
                it.onConfirm = onConfirm
                it.hasDownloadableSongs = hasDownloadableSongs
            }
    }
}
