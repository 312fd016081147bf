package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.search.ElasticSearchItem

/** The app's own search hits that are playlists. */
class OnlinePlaylistsAdapter(activity: Activity, imageLoader: ImageLoader) :
    OnlineSearchAdapter(activity, imageLoader, R.string.search_playlists, 3) {

    override fun accepts(item: ElasticSearchItem) = item.isPlaylist
}
