package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.fennenex.palcomp3.models.playable.PlayableType
import java.io.File

/** Where downloads are written: the app's own Music or Podcasts folder on external storage. */
class DownloadPathResolver {

    /** Throws when the external storage is not available. */
    fun getDownloadFile(context: Context, type: PlayableType, fileName: String): File {
        val folder = if (type == PlayableType.PODCAST) Environment.DIRECTORY_PODCASTS else Environment.DIRECTORY_MUSIC
        val dir = context.getExternalFilesDir(folder) ?: throw IllegalStateException("External storage not available")
        dir.mkdirs()
        return File(dir, fileName)
    }

    /** Points [request] at [file]; throws IllegalStateException when it can't be written there. */
    fun setDestination(request: DownloadManager.Request, type: PlayableType, fileName: String, file: File) {
        if (file.parentFile?.isDirectory != true) throw IllegalStateException("No folder for $fileName")
        request.setDestinationUri(Uri.fromFile(file))
    }
}
