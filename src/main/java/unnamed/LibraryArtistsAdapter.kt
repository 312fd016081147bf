package unnamed

import android.app.Activity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem

/** The library's artists found by a search, at most [limit]. */
class LibraryArtistsAdapter(activity: Activity, imageLoader: ImageLoader, limit: Int) :
    LibrarySearchAdapter(activity, imageLoader, R.string.search_artists, 5, limit) {

    override fun accepts(item: AbsLibraryItem) = item.hasArtists()
}
