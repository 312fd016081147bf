package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem

/** The library's albums found by a search, at most [limit]. */
class LibraryAlbumsAdapter(activity: Activity, imageLoader: ImageLoader, limit: Int) :
    LibrarySearchAdapter(activity, imageLoader, R.string.search_albums, 6, limit) {

    override fun accepts(item: AbsLibraryItem) = item.hasAlbums()
}
