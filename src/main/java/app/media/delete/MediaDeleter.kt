/*
 * Defines the common contract of the deleters: execute starts a deletion, and since each is also a
 * Flutter activity-result listener, a caller registers it before execute so any dialog result
 * reaches it. The companion factory picks an implementation by the running Android version.
 */
package app.media.delete

import android.app.Activity
import android.content.IntentSender
import android.os.Build
import app.media.delete.MediaApi.DeleteCallback
import app.media.delete.MediaApi.DeleteResult
import app.media.delete.MediaApi.MediaItem
import io.flutter.plugin.common.PluginRegistry

interface MediaDeleter : PluginRegistry.ActivityResultListener {
    @Throws(IntentSender.SendIntentException::class)
    fun execute()

    companion object MediaDeleterFactory {
        fun create(activity: Activity, mediasToDelete: List<MediaItem>, callback: DeleteCallback<DeleteResult>?,
                   onFinish: (deleter: MediaDeleter) -> Unit): MediaDeleter {
            return when {
                // Android 11 (R) and later use one batch confirmation request; exactly Android 10
                // (Q) deletes item by item and prompts only when refused; older versions remove
                // files directly.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> BulkMediaDeleter(
                    activity = activity,
                    mediasToDelete = mediasToDelete,
                    callback = callback,
                    onFinish = onFinish,
                )
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> RecoverableMediaDeleter(
                    activity = activity,
                    mediasToDelete = mediasToDelete,
                    callback = callback,
                    onFinish = onFinish
                )
                else -> FileMediaDeleter(
                    activity = activity,
                    mediasToDelete = mediasToDelete,
                    callback = callback,
                    onFinish = onFinish
                )
            }
        }
    }
}
