package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.search.ElasticSearchItem

/** The app's own search hits that are artists. */
class OnlineArtistsAdapter(activity: Activity, imageLoader: ImageLoader) :
    OnlineSearchAdapter(activity, imageLoader, R.string.search_artists, 1) {

    override fun accepts(item: ElasticSearchItem) = item.isArtist
}
