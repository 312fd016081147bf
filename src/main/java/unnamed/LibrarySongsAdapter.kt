package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem

/** The library's songs found by a search, at most [limit]. */
class LibrarySongsAdapter(activity: Activity, imageLoader: ImageLoader, limit: Int) :
    LibrarySearchAdapter(activity, imageLoader, R.string.search_songs, 4, limit) {

    override fun accepts(item: AbsLibraryItem) = item.hasSongs()
}
