package unnamed

import android.content.Context
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.models.SavablePlaylistItem

/**
 * A page's "download all" as its options sheet offers it: the songs that may be downloaded, the
 * count shown under the action, and the download (the page's own, which asks first).
 */
class DownloadAll(
    private val context: Context,
    private val playables: List<SavablePlaylistItem>,
    private val onDownload: () -> Unit
) {
    fun songs(): List<SavablePlaylistItem> = playables.filter { it.isDownloadable() }

    fun subtitle(count: Int): String = context.resources.getQuantityString(R.plurals.number_of_songs, count, count)

    fun download() = onDownload()
}
