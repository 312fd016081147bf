package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import java.util.concurrent.Executors

/**
 * The dialogs of a user playlist's page: rename it, and confirm clearing it, deleting it or taking
 * an entry out of it. Each saves the change (the app's database) and then calls back on the main thread.
 */
class PlaylistDialogs(private val activity: FragmentActivity) {
    interface RenameListener {
        fun onRenamed(result: PlaylistInfo)
        fun onNameChosen(name: String)
    }

    private val api = PlaylistApi(activity)

    fun confirmRemove(entry: PlaylistEntry, onRemoved: Runnable, fragmentManager: FragmentManager) =
        confirm(activity.getString(R.string.remove_from_playlist_confirm, entry.item.title), onRemoved) { api.removeEntry(entry.track) }

    fun confirmClear(playlist: PlaylistInfo, onCleared: Runnable, fragmentManager: FragmentManager) =
        confirm(activity.getString(R.string.clear_playlist_confirm, playlist.name), onCleared) { api.clearPlaylist(playlist.id) }

    fun confirmDelete(playlist: PlaylistInfo, onDeleted: Runnable, fragmentManager: FragmentManager) =
        confirm(activity.getString(R.string.delete_playlist_confirm, playlist.name), onDeleted) { api.deletePlaylist(playlist.id) }

    fun showRename(playlist: PlaylistInfo, listener: RenameListener, fragmentManager: FragmentManager) {
        val input = EditText(activity)
        input.setSingleLine()
        input.setText(playlist.name)
        AlertDialog.Builder(activity)
            .setTitle(R.string.rename_playlist)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                save({ api.renamePlaylist(playlist.id, name) }) {
                    listener.onRenamed(PlaylistInfo(playlist.id, name, playlist.isReadOnly))
                    listener.onNameChosen(name)
                }
            }
            .show()
    }

    private fun confirm(message: String, done: Runnable, change: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> save(change) { done.run() } }
            .show()
    }

    private fun save(change: () -> Unit, done: () -> Unit) = executor.execute {
        change()
        mainHandler.post { if (!activity.isFinishing) done() }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
