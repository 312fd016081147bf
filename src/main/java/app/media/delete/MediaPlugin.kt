/*
 * Flutter plugin serving the MediaApi host calls: deleting media, listing songs, checking whether
 * a uri opens and reading embedded artwork. Attaching to the engine stores the application
 * context, registers this object with PluginRegistrar, creates the MediaThumbnailer and observes
 * external audio so that changes call the thumbnailer's refresh; detaching undoes these. Activity
 * attach and detach, including the config-change variants, keep activity and activityBinding in
 * step, and deletion needs both because a deleter must register as an activity-result listener.
 */
package app.media.delete

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.IntentSender
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import app.media.delete.MediaApi.DeleteCallback
import app.media.delete.MediaApi.DeleteResult
import app.media.delete.MediaApi.MediaItem
import app.media.delete.MediaApi.MediaThumbnailer
import app.media.delete.MediaApi.PluginRegistrar
import app.media.delete.MediaApi.SongsResponse
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import java.io.InputStream

class MediaPlugin : FlutterPlugin, PluginRegistrar, ActivityAware {
    private var activityBinding: ActivityPluginBinding? = null
    private var activity: Activity? = null
    private var context: Context? = null
    private var observer: MediaObserver? = null
    private var thumbnailer: MediaThumbnailer? = null

    private fun onMediaChange() {
        refreshMediaChange()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.activity = null
        this.activityBinding = null
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun deleteMedias(medias: MutableList<MediaItem>, callback: DeleteCallback<DeleteResult>?) {
        // Copied into locals so the null checks smart-cast and the lambda keeps the binding it was
        // registered with even if the field is cleared later.
        val _activity: Activity? = this@MediaPlugin.activity
        val _activityBinding: ActivityPluginBinding? = this@MediaPlugin.activityBinding
        if (_activity != null && _activityBinding != null) {
            val deleter: MediaDeleter = MediaDeleter.create(
                    activity = _activity,
                    mediasToDelete = medias,
                    callback = callback,
                    onFinish = { mediaDeleter -> _activityBinding.removeActivityResultListener(mediaDeleter) })
            // Registered before execute because execute may launch a dialog, or finish
            // synchronously and call onFinish, which removes the listener again.
            _activityBinding.addActivityResultListener(deleter)
            deleter.execute()
        } else {
            // Without an activity nothing is attempted; the callback gets an error result instead.
            callback?.onResult(DeleteResult.DeleteResultBuilder().error("Tried to delete with a null activity").build())
        }
    }

    /**
     * Any exception from the query becomes an error response instead of propagating to the caller.
     */
    override fun getSongs(): SongsResponse {
        val _context: Context? = this@MediaPlugin.context
        return if (_context != null) {
            try {
                SongsResponse().apply {
                    songs(MediaSongQuery().querySongs(_context))
                }
            } catch (e: Exception) {
                SongsResponse().apply {
                    error(e.toString())
                }
            }
        } else {
            SongsResponse().apply {
                error("applicationContext is NULL")
            }
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        this.activityBinding = binding
    }

    override fun canOpenUri(uri: String) : Boolean {
        return (this@MediaPlugin::canOpenUri2)(uri)
    }

    override fun getImage(uri: String): ByteArray? {
        // The retriever is released in finally whether setDataSource throws or not; a null return
        // means the media has no embedded picture.
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(this.context, Uri.parse(uri))
            return mmr.embeddedPicture
        } finally {
            mmr.release()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        this.activityBinding = binding
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.context = flutterPluginBinding.applicationContext

        PluginRegistrar.setUp(flutterPluginBinding.binaryMessenger, this)
        this.thumbnailer = MediaThumbnailer(flutterPluginBinding.binaryMessenger)
        val observer = MediaObserver(::onMediaChange)
        this.observer = observer
        // Passing true also reports changes on descendant uris, so changes to single tracks reach
        // onMediaChange too.
        flutterPluginBinding.applicationContext.contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    override fun onDetachedFromActivity() {
        this.activity = null
        this.activityBinding = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The observer is unregistered through the stored context, so this must run before the
        // context is cleared.
        this.observer?.let { this.context?.contentResolver?.unregisterContentObserver(it) }
        this.observer = null
        this.context = null
        PluginRegistrar.setUp(binding.binaryMessenger, null)
        this.thumbnailer = null
    }

    /**
     * Returns false when there is no activity or opening throws; a stream that does open is closed
     * at once.
     */
    fun canOpenUri2(url: String): Boolean {
        val stream: InputStream? = try {
            val resolver: ContentResolver = activity?.contentResolver ?: return false
            resolver.openInputStream(Uri.parse(url))
        } catch (ex: Exception) {
            return false
        }
        stream?.close()
        return true
    }

    fun refreshMediaChange() {
        thumbnailer?.refresh {
            // nothing to do
        }
    }
}
