package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.api.PlaylistApi
import java.util.concurrent.Executors

/** Makes sure the favourites playlist ([playlist], uid 2) is saved, under [title]. */
class FavoritesCreator(context: Context, private val playlist: PlaylistInfo, private val title: String) : Runnable {
    private val api = PlaylistApi(context)

    override fun run() {
        executor.execute { api.createPlaylist(playlist.id, title) }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
