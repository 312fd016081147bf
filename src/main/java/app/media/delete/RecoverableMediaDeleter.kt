/*
 * Deletes media one item at a time on Android 10, asking the user only for items the system
 * refuses with a RecoverableSecurityException. Items deleted directly and items answered through
 * an activity result both advance deletedCount; once it reaches the list size, the callback
 * receives the items actually deleted and onFinish runs, whether that happens inside execute or in
 * a later onActivityResult.
 */
package app.media.delete

import android.annotation.SuppressLint
import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import app.media.delete.MediaApi.DeleteCallback
import app.media.delete.MediaApi.DeleteResult
import app.media.delete.MediaApi.MediaItem
import kotlin.random.Random

class RecoverableMediaDeleter(private val activity: Activity, private val mediasToDelete: List<MediaItem>,
                              private val callback: DeleteCallback<DeleteResult>?,
                              private val onFinish: (deleter: MediaDeleter) -> Unit) : MediaDeleter {
    private var deletedCount: Int = 0
    /**
     * Maps each launched request code to its item, so results can be matched and codes from other
     * requests ignored.
     */
    private val pendingMedias = mutableMapOf<Int, MediaItem>()
    private val deletedMedias = mutableListOf<MediaItem>()

    @SuppressLint("NewApi")
    @Throws(IntentSender.SendIntentException::class)
    override fun execute() {
        val resolver = activity.contentResolver
        for (media:MediaItem in mediasToDelete) {
            var requestCode:Int = Random.nextInt(100, 65500)
            // Redrawn until unused among the pending codes, so two dialogs of this deleter never
            // share a code.
            while (pendingMedias.containsKey(requestCode)) {
                requestCode = Random.nextInt(100, 65500)
            }

            try {
                resolver.delete(Uri.parse(media.uri), null, null)
                deletedCount++
                deletedMedias.add(media)
                if (deletedCount >= mediasToDelete.size) {
                    callback?.onResult(DeleteResult.DeleteResultBuilder().deletedMedias(deletedMedias).build())
                    onFinish(this)
                }
            } catch (ex: RecoverableSecurityException) {
                val intentSender = ex.userAction.actionIntent.intentSender
                // the result will come later as activity result
                pendingMedias[requestCode] = media
                activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val deletedMedia = pendingMedias.containsKey(requestCode)
        if (!deletedMedia) {
            return false
        }

        // Only a confirmed dialog adds the item and repeats the delete; a refusal still counts, so
        // the batch finishes. E.g. 3 items, one deleted directly and two prompted with one
        // refused: the count reaches 3 and two items are reported.
        if (resultCode == Activity.RESULT_OK) {
            pendingMedias[requestCode]?.let {
                deletedMedias.add(it)
                this.activity.contentResolver.delete(Uri.parse(it.uri), null, null)
            }
        }
        deletedCount++
        if (deletedCount >= mediasToDelete.size) {
            this.callback?.onResult(DeleteResult.DeleteResultBuilder().deletedMedias(deletedMedias).build())
            onFinish(this)
        }

        return true
    }
}
