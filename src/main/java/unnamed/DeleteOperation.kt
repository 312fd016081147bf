package unnamed

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.services.DownloadService
import java.io.File
import java.util.concurrent.Executors

/**
 * Deletes offline library items (artists, albums, songs, episodes, folders: every file in them): each file, its
 * entry in the device's library and, for the app's downloads, the download row (the saved song or episode keeps its
 * data but no longer its file). [onStart] runs when it starts, [onFinished] on the main thread with the outcome.
 * Where the system asks the user to allow deleting another app's file, [fragment] shows its request and the answer
 * comes back through [onActivityResult].
 */
class DeleteOperation(
    private val fragment: Fragment,
    private val resolver: ContentResolver,
    private val downloadService: DownloadService,
    private val items: List<LibraryItem>,
    private val libraryLoader: SongPlaylistController,
    private val onStart: () -> Unit,
    private val onFinished: (Boolean, @JvmSuppressWildcards List<LibraryItem>) -> Unit,
    private val offlineData: OfflineData
) {
    /** Deleting another app's media needs the user's leave, which the system asks for and reports itself. */
    object Guard {
        @JvmStatic
        fun isAllowed(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @Volatile
    private var running = false
    @Volatile
    private var cancelled = false

    fun isRunning(): Boolean = running

    fun cancel() {
        cancelled = true
    }

    fun start() {
        running = true
        cancelled = false
        onStart()
        executor.execute {
            val api = PlaylistApi(fragment.requireContext())
            var success = true
            for (file in files()) {
                if (cancelled) break
                try {
                    (file as? MusicTrack)?.let { resolver.delete(Uri.parse(it.uriString), null, null) }
                    file.path?.let { File(it).delete() }
                    file.saved?.let { saved ->
                        api.findDownload(saved.palcoId, saved.type.toInt())?.let { api.deleteDownload(it) }
                        api.clearFile(file.path)
                    }
                } catch (e: Exception) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                        Handler(Looper.getMainLooper()).post {
                            fragment.startIntentSenderForResult(e.userAction.actionIntent.intentSender, REQUEST_DELETE, null, 0, 0, 0, null)
                        }
                        return@execute
                    }
                    success = false
                }
            }
            running = false
            Handler(Looper.getMainLooper()).post { onFinished(success, items) }
        }
    }

    /** The user's answer to the system's delete request: allowed, the delete goes on; else it ends as failed. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_DELETE) return
        if (resultCode == Activity.RESULT_OK) {
            start()
        } else {
            running = false
            onFinished(false, items)
        }
    }

    private fun files(): List<SongItem> = items.flatMap { item ->
        when (item) {
            is ArtistItem -> item.songs
            is AlbumItem -> item.songs
            is OfflineFolder -> item.songs
            is SongItem -> listOf(item)
            else -> emptyList()
        }
    }

    companion object {
        const val REQUEST_DELETE = 4201
        private val executor = Executors.newSingleThreadExecutor()
    }
}
