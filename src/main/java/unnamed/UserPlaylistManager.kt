package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import java.util.concurrent.Executors

/** Adds songs to the user's playlists (the app's database). */
object UserPlaylistManager {
    @JvmField
    val instance = this
    private val executor = Executors.newSingleThreadExecutor()

    /** Adds [song] to playlist [playlistId]; [callback] gets, on the main thread, whether it was in it already. */
    fun addSong(context: Context, playlistId: Long, song: SortableItem, callback: (Boolean) -> Unit) {
        val api = PlaylistApi(context)
        executor.execute {
            val added = api.addToPlaylist(playlistId, song as SongPlayable)
            Handler(Looper.getMainLooper()).post { callback(!added) }
        }
    }
}
