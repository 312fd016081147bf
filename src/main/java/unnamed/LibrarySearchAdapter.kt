package unnamed

import android.app.Activity
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem

/** A list of one kind of entries of the device's music library found by a search. */
abstract class LibrarySearchAdapter(activity: Activity, imageLoader: ImageLoader, header: Int, seeMoreCode: Int, limit: Int) :
    SearchListAdapter<AbsLibraryItem>(activity, imageLoader, header, seeMoreCode, limit) {

    override fun title(item: AbsLibraryItem) = item.title

    override fun subtitle(item: AbsLibraryItem) = item.subtitle

    override fun image(item: AbsLibraryItem): String? = null
}
