package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import java.util.concurrent.Executors

/**
 * The playlist picker: lists the user's playlists (the app's database) with a first entry that
 * creates a new one by name (an empty name is refused with a toast), and tells [Listener] the playlist picked or created.
 */
class PlaylistChooser(private val context: Context) {
    interface Listener {
        fun onPlaylistChosen(playlist: UserPlaylist, isNewPlaylist: Boolean)
        fun onPlaylistError(error: String)
    }

    fun choosePlaylistOrCreateIt(listener: Listener, fragmentManager: FragmentManager) {
        val api = PlaylistApi(context)
        executor.execute {
            val playlists = api.getUserPlaylists().map { PlaylistInfo(it.first, it.second) }
            mainHandler.post {
                val names = listOf(context.getString(R.string.new_playlist)) + playlists.map { it.name }
                AlertDialog.Builder(context)
                    .setTitle(R.string.add_to_playlist)
                    .setItems(names.toTypedArray()) { _, which ->
                        if (which == 0) askName(api, listener) else listener.onPlaylistChosen(playlists[which - 1], false)
                    }
                    .show()
            }
        }
    }

    private fun askName(api: PlaylistApi, listener: Listener) {
        val input = EditText(context)
        input.setSingleLine()
        AlertDialog.Builder(context)
            .setTitle(R.string.new_playlist)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.create) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    val error = context.getString(R.string.playlist_name_empty)
                    ErrorDialog().show(context, error)
                    listener.onPlaylistError(error)
                    return@setPositiveButton
                }
                executor.execute {
                    val id = api.createPlaylist(name)
                    mainHandler.post { listener.onPlaylistChosen(PlaylistInfo(id, name), true) }
                }
            }
            .show()
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
