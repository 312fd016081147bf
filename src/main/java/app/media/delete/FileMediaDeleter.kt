/*
 * Deletes media by resolving each content uri to a filesystem path through the DATA column and
 * removing that file directly, with no user dialog. An item is skipped when its lookup gives no
 * path, its file is not removed or anything throws. Only items whose files were removed get their
 * content-store rows deleted afterwards; the callback then receives that list and onFinish runs,
 * all within execute.
 */
package app.media.delete

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.media.delete.MediaApi.DeleteCallback
import app.media.delete.MediaApi.DeleteResult
import app.media.delete.MediaApi.MediaItem
import java.io.File

class FileMediaDeleter(private val activity: Activity, private val mediasToDelete: List<MediaItem>,
                       private val callback: DeleteCallback<DeleteResult>?,
                       private val onFinish: (deleter: MediaDeleter) -> Unit) : MediaDeleter {
    private val deletedMedias = mutableListOf<MediaItem>()

    override fun execute() {
        for (media in mediasToDelete) {
            var path : String? = null
            try {
                val cursor = this.activity.contentResolver.query(Uri.parse(media.uri),
                        arrayOf(MediaStore.Files.FileColumns.DATA), null, null, null)
                // An empty cursor makes getString throw, and the catch below then skips the item.
                path = cursor?.use {
                    it.moveToFirst()

                    it.getString(0)
                }

                if (path != null && File(path).delete()) {
                    this.deletedMedias.add(media)
                }
            } catch (ex: Exception) {
                // a media that cannot be resolved or removed is skipped
            }
        }

        // notify changes
        for (media in this.deletedMedias) {
            this.activity.contentResolver.delete(Uri.parse(media.uri), null, null)
        }

        this.callback?.onResult(DeleteResult.DeleteResultBuilder().deletedMedias(this.deletedMedias).build())
        onFinish(this)
    }

    /**
     * Because execute finishes synchronously and calls onFinish, this listener is normally removed
     * before any result could arrive.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // IGNORE
        return true
    }
}
