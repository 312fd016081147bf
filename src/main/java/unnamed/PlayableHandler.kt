package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin

/** Plays a single item chosen on a page; the queue remembers the page's origin. */
class PlayableHandler(val page: HitsPage) {
    private var origin: PlaylistOrigin? = null

    fun setPlaylistOrigin(origin: PlaylistOrigin?) {
        this.origin = origin
    }

    fun handle(context: Context, playable: SortableItem) {
        PlaylistNavigator.from(context, listOf(playable)).origin(origin).play()
    }
}
