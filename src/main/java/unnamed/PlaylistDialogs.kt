package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.api.PlaylistApi
import java.util.concurrent.Executors

/** The playlist picker: lists the user's playlists and tells [Callback] the one picked. */
class PlaylistDialogs(private val activity: FragmentActivity) {
    interface Callback {
        fun onPlaylistSelected(playlist: PlaylistInfo, newPlaylist: Boolean)
        fun onError(errorText: String)
    }

    fun choosePlaylist(callback: Callback, fragmentManager: FragmentManager) {
        executor.execute {
            val playlists = PlaylistApi(activity).getUserPlaylists().map { PlaylistInfo(it.first, it.second) }
            activity.runOnUiThread {
                if (activity.isFinishing) return@runOnUiThread
                if (playlists.isEmpty()) {
                    callback.onError(activity.getString(R.string.offline_no_playlists))
                    return@runOnUiThread
                }
                AlertDialog.Builder(activity)
                    .setTitle(R.string.add_to_playlist)
                    .setItems(playlists.map { it.name }.toTypedArray()) { _, which -> callback.onPlaylistSelected(playlists[which], false) }
                    .show()
            }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
