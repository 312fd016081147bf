package unnamed

import android.app.Activity
import com.fennenex.palcomp3.backend.search.ElasticSearchItem

/** A "see more" list of one kind of the app's own search hits. */
abstract class OnlineSearchAdapter(activity: Activity, imageLoader: ImageLoader, header: Int, seeMoreCode: Int) :
    SearchListAdapter<ElasticSearchItem>(activity, imageLoader, header, seeMoreCode) {

    override fun title(item: ElasticSearchItem) = item.source?.name ?: ""

    override fun subtitle(item: ElasticSearchItem): String? = when {
        item.isArtist -> item.source?.genreName
        item.isPlaylist -> item.source?.author
        else -> item.source?.artist?.name
    }

    override fun image(item: ElasticSearchItem): String? = item.source?.photo ?: item.source?.cover
}
