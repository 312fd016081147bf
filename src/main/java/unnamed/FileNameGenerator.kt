package unnamed

import android.content.Context
import com.fennenex.palcomp3.database.tables.Download
import java.io.File

/** Names of downloaded files: "<id>-<title>.mp3" while downloading, "<artist> - <title>.mp3" once done. */
class FileNameGenerator {

    fun generate(playable: SortableItem): String = "${playable.id}-${clean(playable.title)}.mp3"

    /** Renames the download's file after its playable and returns the new path (the old one when it can't be renamed). */
    fun rename(context: Context, download: Download, playable: SortableItem): String {
        val file = DownloadFiles.getFile(context, download.path!!)!!
        var target = File(file.parentFile, "${clean(playable.artistName)} - ${clean(playable.title)}.mp3")
        if (target.exists() && target != file) target = File(file.parentFile, "${clean(playable.artistName)} - ${clean(playable.title)} (${playable.id}).mp3")
        return if (target == file || file.renameTo(target)) target.absolutePath else file.absolutePath
    }

    private fun clean(name: String?): String = (name ?: "").replace(Regex("[\\\\/:*?\"<>|\u200b]"), "").trim().take(64)
}
