package unnamed

import android.content.Context
import android.net.Uri
import java.io.File

/** The local file of a download path (a file path or a file:// uri). */
object DownloadFiles {
    @JvmStatic
    fun getFile(context: Context, path: String): File? =
        if (path.startsWith("file:")) Uri.parse(path).path?.let { File(it) } else File(path)

    @JvmStatic
    fun exists(context: Context, path: String): Boolean = getFile(context, path)?.exists() == true
}
