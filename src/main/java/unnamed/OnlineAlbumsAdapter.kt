package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.search.ElasticSearchItem

/** The app's own search hits that are albums. */
class OnlineAlbumsAdapter(activity: Activity, imageLoader: ImageLoader) :
    OnlineSearchAdapter(activity, imageLoader, R.string.search_albums, 2) {

    override fun accepts(item: ElasticSearchItem) = item.isAlbum
}
