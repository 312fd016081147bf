package com.fennenex.palcomp3.services

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.URL
import java.time.Duration

/** A plain screen to start downloads from (tests don't create it, so nothing is injected). */
class DownloadHostActivity : PalcoBaseActivity()

/** The host's media scanner: it puts the file in the media library (MediaStore) and tells the caller it was scanned. */
@Implements(MediaScannerConnection::class)
class ScanningMediaScanner {
    companion object {
        /** Set where a media library is installed (the start command's LibraryProvider). */
        @JvmField
        var fillsLibrary = false

        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths.forEach {
                if (fillsLibrary) context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, scanned(File(it)))
                callback?.onScanCompleted(it, Uri.fromFile(File(it)))
            }
        }

        /** As Android's scanner reads a file: title, artist and album from its tags, else its name and its folder's. */
        private fun scanned(file: File) = ContentValues().apply {
            val tag = runCatching { AudioFileIO.read(file).tag }.getOrNull()
            fun field(key: FieldKey) = tag?.getFirst(key)?.ifEmpty { null }
            put(MediaStore.Audio.Media.TITLE, field(FieldKey.TITLE) ?: file.nameWithoutExtension)
            put(MediaStore.Audio.Media.ARTIST, field(FieldKey.ARTIST) ?: MediaStore.UNKNOWN_STRING)
            put(MediaStore.Audio.Media.ALBUM, field(FieldKey.ALBUM) ?: file.parentFile?.name)
            put(MediaStore.Audio.Media.DATA, file.path)
            put(MediaStore.Audio.Media.IS_MUSIC, if (file.parentFile?.name == Environment.DIRECTORY_PODCASTS) 0 else 1)
        }
    }
}

object DownloadTestSupport {
    /**
     * Does the host's part at start: names the app's process after its package (Android does; WorkManager runs work
     * only in that process) and creates the manifest's startup provider, which initialises WorkManager.
     */
    fun startProviders() {
        org.robolectric.RuntimeEnvironment.getApplication().applicationInfo.processName = "com.fennenex.palcomp3"
        org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.fennenex.palcomp3.androidx-startup")
    }

    /** Does the system DownloadManager's part for download [id]: fetches its URL into its destination and marks it done. */
    fun completeSystemDownload(context: Context, id: Long) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = shadowOf(shadowOf(manager).getRequest(id))
        val bytes = URL(request.uri.toString()).readBytes()
        File(request.destination.path!!).writeBytes(bytes)
        request.totalSize = bytes.size.toLong()
        request.bytesSoFar = bytes.size.toLong()
        request.status = DownloadManager.STATUS_SUCCESSFUL
    }

    /** Runs [block] on another thread, as database reads must. */
    fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()

    /** Runs the main looper (moving the clock 10 ms a round) until [done] or the timeout. */
    fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }
}

/** Stands for AppClass (whose start needs the whole start chain): an application holding the app's Hilt component. */
class DownloadsTestApp : android.app.Application(), dagger.hilt.internal.GeneratedComponentManager<Any> {
    private val component by lazy {
        com.fennenex.palcomp3.ComponentProvider.builder().applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule(this)).build()
    }

    override fun generatedComponent(): Any = component
}
