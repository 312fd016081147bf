package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.fennenex.palcomp3.models.playable.PlayableType
import java.io.File

/** Copies a downloaded playable's file into the shared Music (or Podcasts) folder, where other apps see it. */
class FileStorageHelper {
    fun store(context: Context, playable: SortableItem) {
        val source = File(playable.path ?: return)
        val folder = if (playable.type == PlayableType.PODCAST) Environment.DIRECTORY_PODCASTS else Environment.DIRECTORY_MUSIC
        val target = File(Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }, source.name)
        source.copyTo(target, true)
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf("audio/mpeg3"), null)
    }
}
