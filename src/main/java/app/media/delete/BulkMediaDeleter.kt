/*
 * Deletes a whole batch of media through one system confirmation dialog: execute turns every
 * item's uri into a Uri, asks MediaStore for a delete request and launches it under this
 * instance's request code. The activity-result listener answers only for that code, reports either
 * all items or none as deleted depending on the result code, then calls onFinish so the owner can
 * unregister it.
 */
package app.media.delete

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore
import app.media.delete.MediaApi.DeleteCallback
import app.media.delete.MediaApi.DeleteResult
import app.media.delete.MediaApi.MediaItem
import kotlin.random.Random

class BulkMediaDeleter(private val activity: Activity, private val mediasToDelete: List<MediaItem>,
                       private val callback: DeleteCallback<DeleteResult>?,
                       private val onFinish: (deleter: MediaDeleter) -> Unit) : MediaDeleter {
    /**
     * Drawn once per instance from [100, 65500); it is the only link between the launched request
     * and the result that comes back.
     */
    private val requestCode:Int = Random.nextInt(100, 65500)

    @Throws(IntentSender.SendIntentException::class)
    override fun execute() {
        val resolver = activity.contentResolver
        val urls = mediasToDelete.map { Uri.parse(it.uri) }
        val pi = MediaStore.createDeleteRequest(resolver, urls)
        activity.startIntentSenderForResult(pi.intentSender, requestCode, null, 0, 0, 0, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != this.requestCode) {
            // this event is not for my request code
            return false
        }

        // mostra se foi ou não foi excluído, verificando o result code
        if (resultCode == Activity.RESULT_OK) {
            this.callback?.onResult(DeleteResult.DeleteResultBuilder().deletedMedias(this.mediasToDelete).build())
        } else {
            this.callback?.onResult(DeleteResult.DeleteResultBuilder().deletedMedias(emptyList()).build())
        }

        onFinish(this)
        return true
    }
}
